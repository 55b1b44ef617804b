/*
 * Empty public class with no fields or methods.
 */
package com.ixvivel.fluant.flaPublisher.io;

public class HTMLOutput
{

}
