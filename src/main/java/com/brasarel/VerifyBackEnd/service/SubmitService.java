/*
 * Copies a candidate's work into a folder named after the employee id on the current user's
 * Desktop, with one method per project layout. Each method first calls requireInDesktop so the id
 * cannot resolve outside the Desktop, then copies with Commons IO. Any IOException is printed and
 * rethrown; a finished copy returns true.
 */
package com.brasarel.VerifyBackEnd.service;

import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;

@Service
public class SubmitService {
		public boolean submitFA3(String empId) throws IOException {
			File project = new File(System.getProperty("user.dir"));
			  
			requireInDesktop(empId);
			// The contents of src go straight into Desktop/<empId> here, whereas submitReact and
			// submit place them under Desktop/<empId>/src.
			File dest = new File(System.getProperty("user.home") + File.separator + "Desktop" + File.separator +  empId );
	   
			try {
				  FileUtils.copyDirectory(new File(project.getAbsolutePath() + File.separator + "src" ), dest);
				return true;
		      
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}

		public boolean submitReact(String empId) throws IOException {
			
			File project = new File(System.getProperty("user.dir"));
		
			  
			requireInDesktop(empId);
			File dest = new File(System.getProperty("user.home") + File.separator + "Desktop" + File.separator + empId + File.separator + "src");
	    
			try {
				  FileUtils.copyDirectory(new File(project.getAbsolutePath() + File.separator + "src"), dest);
				return true;
		      
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
	}

		public boolean submit(String empId) throws IOException {
			// Unlike submitFA3 and submitReact, this source is the configured project path rather
			// than the JVM's working directory.
			File project = new File(VerifyBackEndApplication.project+"//src");
	      
			 
			try {
				
				requireInDesktop(empId);
				File dest = new File(System.getProperty("user.home") + File.separator + "Desktop" + File.separator + empId + File.separator +"src");
			
				 FileUtils.copyDirectory(project, dest);
					return true;
		      
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
		
		public boolean submitFA2(String empId) throws IOException {
			File project = new File(VerifyBackEndApplication.project);
	      
			 
			try {
				
				requireInDesktop(empId);
				File dest = new File(System.getProperty("user.home") + File.separator + "Desktop" + File.separator + empId);
			
				 FileUtils.copyDirectory(project,dest);
				 // The whole project is copied, so Verify_MA.jar is then removed from the
				 // destination. forceDelete throws if the jar is absent, which fails the call
				 // after the copy has already been made.
				 FileUtils.forceDelete(new File(dest.getAbsolutePath()+File.separator+"Verify_MA.jar"));
					return true;
		      
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}

		private void requireInDesktop(String empId) throws IOException {
			File desktop = new File(System.getProperty("user.home") + File.separator + "Desktop");
			File folder = new File(desktop, empId);
			// Canonical paths resolve ".." and links, so an id like "../x" lands outside Desktop
			// and is rejected. The appended separator also rejects the Desktop folder itself and
			// siblings whose names merely start with Desktop.
			if (!folder.getCanonicalPath().startsWith(desktop.getCanonicalPath() + File.separator)) {
				throw new IOException("Invalid employee id: " + empId);
			}
		}


}
