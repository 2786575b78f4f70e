/*
 * Serves the captured console text on GET /console, so a client can poll what the application has
 * written to standard output and standard error.
 */
package com.brasarel.VerifyBackEnd.api;

import com.brasarel.VerifyBackEnd.Console;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
public class ConsoleAPI {
	@GetMapping("console")
	public String getConsole() {
		return Console.getText();
	}
}
