/*
 * Runs a project's npm test script in the working directory and turns its result.json into
 * reports. reactVerify and verify each check for a marker entry (public or node_modules), find
 * npm.cmd from PATH, start the script on a worker thread and block on its Future. They pass the
 * directory to ReactParserService or ParserService only if that Future yields true; a launch or
 * read failure makes them return null. A missing marker throws a bare Exception before anything
 * runs.
 */
package com.brasarel.VerifyBackEnd.service;

import com.brasarel.VerifyBackEnd.model.ReactVerifiedReport;
import com.brasarel.VerifyBackEnd.model.VerifiedReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VerifyService {

	/**
	 * Injected by Spring; verify hands result.json parsing to it, as reactVerify does with
	 * reactParser.
	 */
	@Autowired
	public ParserService parser;
	@Autowired
	public ReactParserService reactParser;

	
	public ArrayList<ReactVerifiedReport> reactVerify() throws Exception {
	File frontend = new File(System.getProperty("user.dir"));
	
		boolean flag=false;
		for(File i : frontend.listFiles())
		{
			if(i.getName().equals("public"))
			{
			
				flag=true;
			}
			
		}
		
		if(!flag)
		{
			throw new Exception();
		}
		
		
	// The last PATH entry containing nodejs wins and npm.cmd is appended to it. If no entry
	// matches, npmPath stays null; ProcessBuilder.start then throws NullPointerException inside
	// the task, and the method returns null.
	String[] paths = System.getenv("PATH").split(File.pathSeparator);
      String npmPath = null;
      for(String i : paths){
   	   if(i.contains("nodejs")){
   	   npmPath = i+ File.separator + "npm.cmd";
   	   }
      }
		
		// script execution
		List<String> command = new ArrayList<>();
	command.add(npmPath);
	command.add("test");

		Future<Boolean> status = startTestReact(command, frontend);

		// get() blocks until the script's output is fully read. True means only that the output
		// ran to its end, not that the tests passed, since the exit code is never checked;
		// result.json is parsed either way.
		if (status.get()) {
			return reactParser.loadFile(frontend);

		} else {
			return null;
		}
	}

	public ArrayList<VerifiedReport> verify() throws Exception {

		File frontend = new File(System.getProperty("user.dir"));
		boolean flag=false;
		for(File i : frontend.listFiles())
		{
			if(i.getName().equals("node_modules"))
			{
			
				flag=true;
			}
			
		}
		
		if(!flag)
		{
			throw new Exception();
		}
		
		
	String[] paths = System.getenv("PATH").split(File.pathSeparator);
      String npmPath = null;
      for(String i : paths){
   	   if(i.contains("nodejs")){
   	   npmPath = i+ File.separator + "npm.cmd";
   	   }
      }
		
		// script execution
		List<String> command = new ArrayList<>();
	command.add(npmPath);
	command.add("test");

		Future<Boolean> status = startTest(command, frontend);

		// The same contract holds here: any test outcome leads to parsing, and only a launch or
		// read failure returns null.
		if (status.get()) {
			return parser.loadFile(frontend);

		} else {
			return null;
		}
	}

	public Future<Boolean> startTest(List<String> command, File workingDirectory) {
		// The future completes once the script's stdout and stderr reach end of stream; any launch or read
		// exception yields false.
		ExecutorService pool = Executors.newFixedThreadPool(7);
		Future<Boolean> result = pool.submit(() -> {
			ProcessBuilder testProcBuilder = new ProcessBuilder(command);
			testProcBuilder.directory(workingDirectory);
			testProcBuilder.redirectErrorStream(true);
			Process testProc;

			try {
				testProc = testProcBuilder.start();
				System.out.println("Started script testing");
				BufferedReader br1 = new BufferedReader(new InputStreamReader(testProc.getInputStream()));
				String line;
				while ((line = br1.readLine()) != null) {
					System.out.println(line);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		});
		// shutdown lets the one submitted task finish and then frees the pool. Each call builds
		// its own pool, and only one of its seven threads is used.
		pool.shutdown();
		return result;
	}

	public Future<Boolean> startTestReact(List<String> command, File workingDirectory) {
		// Behaves exactly like startTest; reactVerify calls this method, while verify calls
		// startTest.
		ExecutorService pool = Executors.newFixedThreadPool(7);
		Future<Boolean> result = pool.submit(() -> {
			ProcessBuilder testProcBuilder = new ProcessBuilder(command);
			testProcBuilder.directory(workingDirectory);
			testProcBuilder.redirectErrorStream(true);
			Process testProc;

			try {
				testProc = testProcBuilder.start();
				System.out.println("Started script testing");
				// Echoes stderr merged into stdout; the task ends when both close.
				BufferedReader br1 = new BufferedReader(new InputStreamReader(testProc.getInputStream()));
				String line;
				while ((line = br1.readLine()) != null) {
					System.out.println(line);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		});
		pool.shutdown();
		return result;
	}
}
