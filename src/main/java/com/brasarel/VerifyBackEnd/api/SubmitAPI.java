/*
 * Maps four GET endpoints, one per submission kind. Each passes the employee id from the URL path
 * to the matching SubmitService method and wraps its boolean result in a 200 response.
 */
package com.brasarel.VerifyBackEnd.api;

import com.brasarel.VerifyBackEnd.service.SubmitService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
public class SubmitAPI {
	@Autowired
	public SubmitService service;

	/**
	 * The .+ pattern makes the whole segment the id, so an id such as a.b keeps its dot part
	 * instead of losing it as a file extension.
	 */
	@GetMapping("submit/{empId:.+}")
	public ResponseEntity<Boolean> submit(@PathVariable String empId) throws IOException {
		// An IOException from the service propagates to Spring rather than being turned into a
		// false result.
		return new ResponseEntity<>(service.submit(empId), HttpStatus.OK);
	}

	@GetMapping("submitFA3/{empId:.+}")
	public ResponseEntity<Boolean> submitFA3(@PathVariable String empId) throws IOException {
		return new ResponseEntity<>(service.submitFA3(empId), HttpStatus.OK);
	}
	
	@GetMapping("submitReact/{empId:.+}")
	public ResponseEntity<Boolean> submitReact(@PathVariable String empId) throws IOException {
		return new ResponseEntity<>(service.submitReact(empId), HttpStatus.OK);
	}

	@GetMapping("submitFA2/{empId:.+}")
	public ResponseEntity<Boolean> submitFA2(@PathVariable String empId) throws IOException {
		return new ResponseEntity<>(service.submitFA2(empId), HttpStatus.OK);
	}

}
