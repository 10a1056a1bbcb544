/*
 * Runs one shell command as root by starting an su binary and writing the command to its stdin.
 * The command is followed by an echo of its exit code and an exit, and then the code waits for su
 * to end. startProcess launches su with the current environment plus any extra entries, isRunning
 * polls exitValue, and readStream drains the output for logging. runAsRoot returns true when su
 * exits with status 0, and also when the optional timeout passes while su is still running.
 * Failures to start, write or wait are logged and give false.
 */
package com.gmail.heagoo.autorun.actions;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * Shell command with root
 *
 */
public final class RootShell {

    /**
     * Every path is checked and the last one that exists wins. If none exists, plain "su" is left
     * for exec to find on the PATH.
     */
    private static String[] SU_PATHS = {
        "/data/bin/su", "/system/bin/su", "/system/xbin/su"
    };

    private static Process startProcess(String cmd, String[] environment) throws IOException {
        // Add default parts to the environment
        Map<String,String> envOrig = System.getenv();
        // Sized for each inherited variable plus the extras, for example 20 inherited and 2 extra
        // entries give 22 slots, with the inherited ones first.
        String[] envp = new String[envOrig.size() + (environment != null ? environment.length : 0)];

        int index = 0;
        for( Map.Entry<String,String> entry : envOrig.entrySet() ){
            String key = entry.getKey();
            String value = entry.getValue();
            envp[index ++] = key+"="+value;
        }
        if( environment != null )
            for( String tmp : environment )
                envp[index ++] = tmp;

        return Runtime.getRuntime().exec(cmd, envp);
    }

    private static String readStream(InputStream is) throws IOException {
        // Reads 8192-char chunks until read returns -1 at the end of the stream, decoding the
        // bytes as UTF-8.
        final char[] buffer = new char[0x2000];

        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(is, "UTF-8");
        for (;;) {
            int rsz = in.read(buffer, 0, buffer.length);
            if (rsz < 0)
                break;
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }

    private static boolean isRunning( Process process ){
        boolean stillRunning;
        try {
            // Process#exitValue() throws an exception if it is still running
            process.exitValue();
            stillRunning = false;
        } catch(IllegalThreadStateException e) {
            stillRunning = true;
        }
        return stillRunning;
    }

    public static boolean runAsRoot( String cmd, String[] environment, Integer timeout ) {
        Process process = null;
        DataOutputStream dos = null;
        boolean ret = false;

        try {
            Log.d("AutoRun", String.format("Running '%s' as root", cmd));

            String suPath = "su";
            for( String path : SU_PATHS )
                if( new File(path).exists() ) {
                    suPath = path;
                }
            Log.d("AutoRun", "su path: "+suPath);

            process = startProcess(suPath, environment);
            dos = new DataOutputStream( process.getOutputStream() );

            dos.writeBytes(cmd + "\n");
            // The shell prints the command's exit status as "rc: N" on stdout. The exit line makes
            // su end, so that waitFor or the polling loop can finish.
            dos.writeBytes("echo \"rc:\" $?\n");
            dos.writeBytes("exit\n");
            dos.flush();

            if ( timeout != null ) {
                // Timeout is set, so check if the process is still running after timeout has elapsed
                long timeoutTime = System.currentTimeMillis() + timeout;
                // Polls with no pause between checks. For example, with a 5000 ms timeout it
                // returns true once the clock passes start+5000 while su is still alive, and the
                // finally block then destroys su.
                for (; isRunning(process);){
                    if (System.currentTimeMillis() > timeoutTime) {
                        Log.w("AutoRun", "Process doesn't seem to stop on it's own, assuming it's hanging");
                        return true;
                    }
                }
            } else {
                process.waitFor();
            }

            Log.d("AutoRun", "Process returned with " + process.exitValue());
            // Both streams are read only after su has ended, because readStream blocks until each
            // stream reaches its end.
            Log.d("AutoRun",
                  "Process stdout was: " + readStream( process.getInputStream() ) +
                  "; stderr: " + readStream( process.getErrorStream() ));

            ret = (process.exitValue() == 0);
        } catch (FileNotFoundException e) {
            Log.e("AutoRun", "Failed to run command", e);
        } catch (IOException e) {
            Log.e("AutoRun", "Failed to run command", e);
        } catch (InterruptedException e) {
            Log.e("AutoRun", "Failed to run command", e);
        } finally {
            if ( dos != null ) {
                try {
                    dos.close();
                } catch (IOException e) {
                    // A failure while closing stdin is rethrown unchecked, which replaces any
                    // result from the try block.
                    throw new RuntimeException(e);
                }
            }

            // exitValue throws only while su is still running, after a timeout or an exception
            // mid-run, and only then is the process destroyed.
            if ( process != null ) {
                try {
                    process.exitValue();
                } catch(IllegalThreadStateException e) {
                    process.destroy();
                }
            }
        }
        return ret;
    }
}
