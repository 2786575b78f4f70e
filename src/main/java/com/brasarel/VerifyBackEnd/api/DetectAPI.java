/*
 * Serves three endpoints. detect returns DetectService's string, stop kills the process listening
 * on port 1729 through a Windows cmd pipeline, and status reports which tools the environment
 * variables suggest are installed.
 */
package com.brasarel.VerifyBackEnd.api;

import com.brasarel.VerifyBackEnd.model.SystemConfig;
import com.brasarel.VerifyBackEnd.service.DetectService;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class DetectAPI {
	@Autowired
	public DetectService service;

	@RequestMapping("detect")
	public ResponseEntity<String> detect() {
		return new ResponseEntity<String>(service.detect(), HttpStatus.OK);
	}

	@GetMapping("stop")
	public void stop() throws IOException {
		Runtime rt = Runtime.getRuntime();
		// netstat lines for :1729 in LISTENING state are split, and their fifth token, the PID, is
		// passed to taskkill. The call does not wait, so the method can return before the kill
		// happens.
		rt.exec(new String[] {"cmd","/c","for /f \"tokens=5\" %a in ('netstat -aon ^| find \":1729\" ^| find \"LISTENING\"') do taskkill /f /pid %a"} );
	}
	
	@GetMapping("status")
	public SystemConfig status() {
		SystemConfig s = new SystemConfig();
		// Checks only that the variable is set, not that the path it names exists.
		if(System.getenv("MAVEN_HOME")!=null) {
			s.maven = true;
		}
		if(System.getenv("JAVA_HOME")!=null) {
			s.java = true;
		}
		// If PATH is unset, getenv returns null and split throws.
		String[] paths = System.getenv("PATH").split(File.pathSeparator);
		String npmPath = null;
		for(String i: paths) {
			// Any PATH entry containing nodejs sets the angular flag. The npm.cmd path is built
			// but never checked on disk.
			if(i.contains("nodejs")) {
				npmPath = i+"\\npm.cmd";
			}
		}
		if(npmPath != null) {
			s.angular = true;
		}
		return s;
	}
}
