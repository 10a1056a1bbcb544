/*
 * Each constant carries the argument array that CommandReader passes to Runtime.exec.
 */
package com.gmail.heagoo.autorun.actions;

public enum ShellCommand {

    check_su_binary( new String[]{"/system/xbin/which", "su"} );

    // command line arguments
    String[] command;

    ShellCommand( String[] command ) {
        this.command = command;
    }

}
