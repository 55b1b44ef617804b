package com.ixvivel.fluant.jsfl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Collects what a block of code prints to System.out, where the runner prints the script's output. */
class Stdout
{
	interface Action
	{
		void run() throws Exception;
	}

	static String capture(Action action) throws Exception
	{
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try
		{
			action.run();
		}
		finally
		{
			System.setOut(original);
		}
		return bytes.toString();
	}
}
