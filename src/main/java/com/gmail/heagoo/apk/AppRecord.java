/*
 * Holds one receiver action found by ManifestReader: the action string and the byte span of its
 * element.
 */
package com.gmail.heagoo.apk;

/**
 * One action of a component in a binary manifest. begin and end are the file offsets where
 * the action's element begins and where it ends.
 */
public final class AppRecord {

    public String name;

    public String action;

    public int begin;

    public int end;

}
