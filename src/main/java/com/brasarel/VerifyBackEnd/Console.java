/*
 * Captures everything written to standard output and standard error into one static buffer once an
 * instance is constructed, so getText can return the accumulated text later.
 */
package com.brasarel.VerifyBackEnd;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class Console {
	/**
	 * Shared by both redirected streams and by every instance, so creating a second Console keeps
	 * appending to the same text.
	 */
	static StringBuffer text = new StringBuffer();
	public Console() {
		PrintStream out = new PrintStream(new OutputStream() {
		    @Override
		    public void write(int b) throws IOException {
		    	// Each byte is appended as one char.
		    	text.append((char) b);
		    }
		});

		System.setOut(out);

		PrintStream err = new PrintStream(new OutputStream() {
		    @Override
		    public void write(int b) throws IOException {
		    	text.append((char) b);
		    }
		});

		System.setErr(err);
	}
	
	public static String getText() {
		return text.toString();
	}
}
