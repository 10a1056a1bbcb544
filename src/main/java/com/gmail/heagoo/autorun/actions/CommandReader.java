/*
 * Runs a ShellCommand's argument array as a child process and collects its standard output, one
 * list entry per line. It returns null when the process cannot start. A read error keeps the lines
 * gathered so far, and the process is destroyed before returning.
 */
package com.gmail.heagoo.autorun.actions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

final class CommandReader {

    public static ArrayList readOutput(ShellCommand cmd) {
        ArrayList list = new ArrayList();
        
        Process process;
        try {
        	process = Runtime.getRuntime().exec(cmd.command);
        } catch (Exception e) {
            return null;
        }
        
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));
        try {
            String line;
        	while(true) {
        		line = reader.readLine();
        		if (line == null) {
        			break;
        		}
    			list.add(line);
        	}
        } catch(Exception e){
        	e.printStackTrace();
        }
        // Ends the process and closes its streams.
        process.destroy();

        return list;
    }

}
