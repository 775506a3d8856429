package com.brivetia.snaak.crush.guessGame.utils;

public class Constants {
	/** The same sound setting as com.brivetia.snaak.crush.utils.Constants.SOUND. */
	public static final String SOUND = com.brivetia.snaak.crush.utils.Constants.SOUND;
}
