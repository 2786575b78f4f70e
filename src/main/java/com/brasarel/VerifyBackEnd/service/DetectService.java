/*
 * Labels the project directory at VerifyBackEndApplication.project by the marker files at its top
 * level. The checks run in a fixed order and a later match overrides an earlier one.
 */
package com.brasarel.VerifyBackEnd.service;

import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;

import java.io.File;

import org.springframework.stereotype.Service;

@Service
public class DetectService {
public String detect() {
	String fa=null;
	File project = new File(VerifyBackEndApplication.project);
	for(File f: project.listFiles())
	{
		System.out.println(f.getName());
	}
	
	// With no marker file present, the label stays FA3-React.
	fa="FA3-React";

	for(File f: project.listFiles())
	{
		if(f.getName().equals("angular.json"))
		{
			fa="FA3-Angular";
		}
	}
	
	for(File f: project.listFiles())
	{
		if(f.getName().equals(".classpath"))
		{
			fa="FA1";
		}
	}
	// pom.xml is checked last, so it wins over .classpath and angular.json when several are
	// present.
	for(File f: project.listFiles())
	{
		if(f.getName().equals("pom.xml"))
		{
			fa="FA2";
		}
	}
	
	return fa;
}
}
