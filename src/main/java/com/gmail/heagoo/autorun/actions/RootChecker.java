/*
 * Static checks for root access: whether an su binary is found, and whether a command run through
 * su succeeds.
 */
package com.gmail.heagoo.autorun.actions;

import java.util.ArrayList;

/**
 * Tells whether the device can run commands as root.
 */
public final class RootChecker {

    public RootChecker() {
    }

    /**
     * True when "which su" prints a path. A command that cannot start counts as false.
     */
    public static boolean checkSuBinary() {
        ArrayList lines = CommandReader.readOutput(ShellCommand.check_su_binary);
        // A null result, where the command could not run, and empty output both count as no su.
        return lines != null && !lines.isEmpty();
    }

    /**
     * Runs a harmless command through su and reports whether it succeeded.
     */
    public static boolean checkRootCommand() {
        return RootShell.runAsRoot("id", null, 5 * 1000);
    }
}
