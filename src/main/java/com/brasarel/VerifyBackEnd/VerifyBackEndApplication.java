/*
 * Starts the Spring application and captures its console output first. It records a project
 * directory three levels above the location of the running code, then opens a browser on the local
 * port 1729. If the web connector fails to start, it kills whatever process is listening on port
 * 1729 and runs main again.
 */
package com.brasarel.VerifyBackEnd;

import java.io.File;
import java.io.IOException;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.embedded.tomcat.ConnectorStartFailedException;

@SpringBootApplication
@EnableAutoConfiguration(exclude= {DataSourceAutoConfiguration.class})
public class VerifyBackEndApplication implements CommandLineRunner{
	public static String project;
	public static void main(String[] args) throws IOException, InterruptedException {
		try {
			// Created before any printing, so the path printed below is already captured.
			new Console();
			// The first five characters of the location path are dropped before it is used as a
			// file path.
			String jarPath = VerifyBackEndApplication.class.getProtectionDomain().getCodeSource()
					.getLocation().getFile().substring(5);
			File project = new File(jarPath);
			// Three parent steps: for example, /p/q/r/s becomes /p/q/r, then /p/q, then /p.
			project = project.getParentFile();project = project.getParentFile();project = project.getParentFile();
			System.out.println(project.getAbsolutePath());
			// VerifyAPI reads this as the working directory for its test runs, so it must be set
			// before Spring starts.
			VerifyBackEndApplication.project = project.getAbsolutePath();
			new SpringApplicationBuilder(VerifyBackEndApplication.class).headless(false).run(args);
			Runtime rt = Runtime.getRuntime();
			rt.exec("C:\\Program Files (x86)\\Google\\Chrome\\Application\\Chrome.exe --incognito http:\\localhost:1729");
		}catch(ConnectorStartFailedException e) {
			Runtime rt = Runtime.getRuntime();
			rt.exec(new String[] {"cmd","/c","for /f \"tokens=5\" %a in ('netstat -aon ^| find \":1729\" ^| find \"LISTENING\"') do taskkill /f /pid %a"} ).waitFor();
			// Restarts with empty arguments. Each further connector failure repeats the kill and
			// restart.
			main(new String[] {});
		}
	}

	@Override
	public void run(String... args) throws Exception {
	
	}

}
