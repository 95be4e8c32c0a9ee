/*
 * Holds shared static constants: many small int and char codes, byte format codes, product display
 * names, short code strings, four 64-symbol alphabets and several key strings. Nothing here
 * computes or checks a value, so each value's meaning comes from the code that reads it. The int,
 * char and byte fields and the two qa keys are compile-time constants that javac copies into
 * calling classes. The other strings are copied at class initialization from private labels, so
 * callers read them at run time.
 */
package com.selverix.framework.compliance;

public class LicenseConstants {
	/**
	 * These are compile-time constants, so a class compiled against an older value keeps that
	 * value until it is recompiled; change any of them only with a full rebuild.
	 */
	public static final int stateNone = 0;
	public static final int stateBasic = 1;
	public static final int stateStandard = 2;
	public static final int statePremium = 3;
	
	/**
	 * Edition codes are single chars. editionCodeIAlt below repeats 'I', so the two cannot both be
	 * case labels in one switch, because javac rejects duplicate labels.
	 */
	public static final char editionCodeP = 'P';
	public static final char editionCodeE = 'E';
	public static final char editionCodeI = 'I';
	public static final char editionCodeO = 'O';
	
	/**
	 * Tier values run from 4 to 8 rather than from 0.
	 */
	public static final int tierFour = 4;
	public static final int tierFive = 5;
	public static final int tierSix = 6;
	public static final int tierSeven = 7;
	public static final int tierEight = 8;
	
	public static final int modeZero = 0;
	public static final int modeOne = 1;
	public static final int modeTwo = 2;
	public static final int modeThree = 3;
	public static final int modeFour = 4;
	public static final int modeFive = 5;
	public static final int modeSix = 6;
	public static final int modeSeven = 7;
	public static final int modeEight = 8;
	public static final int modeNine = 9;
	
	public static final int levelZero = 0;
	public static final int levelOne = 1;
	public static final int levelTwo = 2;
	
	/**
	 * unsetCode and setCode are 0 and 1, the same values as several other groups, so an int alone
	 * does not show which group it came from.
	 */
	public static final int unsetCode = 0;
	public static final int setCode = 1;
	
	/**
	 * editionCodeIAlt equals editionCodeI, so a comparison against either name matches the same
	 * char.
	 */
	public static final char editionCodeG = 'G';
	public static final char editionCodeIAlt = 'I';
	public static final char editionCodeB = 'B';
	
	public static final int countTwo = 2;
	public static final int countThree = 3;
	public static final int countFour = 4;
	
	public static final int slotZero = 0;
	public static final int slotOne = 1;
	public static final int slotTwo = 2;
	public static final int slotThree = 3;
	public static final int slotFour = 4;
	public static final int slotFive = 5;
	public static final int slotSix = 6;
	public static final int slotSeven = 7;
	
	public static final int weightZero = 0;
	public static final int weightOne = 1;
	public static final int weightTwo = 2;
	public static final int weightThree = 3;
	public static final int weightFour = 4;
	
	public static final int flagZero = 0;
	public static final int flagOne = 1;
	public static final int flagFive = 5;
	
	/**
	 * limitFive and limitFiveAlt both hold 5 but are separate fields, so editing one leaves the
	 * other unchanged.
	 */
	public static final int limitFive = 5;
	public static final int limitThree = 3;
	public static final int limitFour = 4;
	public static final int limitFiveAlt = 5;
	
	public static final int kindZero = 0;
	public static final int kindOne = 1;
	public static final int kindTwo = 2;
	
	public static final int rankZero = 0;
	public static final int rankOne = 1;
	public static final int rankTwo = 2;
	
	public static final int typeZero = 0;
	public static final int typeOne = 1;
	public static final int typeTwo = 2;
	public static final int typeThree = 3;
	
	public static final int routeZero = 0;
	public static final int routeOne = 1;
	public static final int routeTwo = 2;
	public static final int routeThree = 3;
	
	/**
	 * codeTen shares its value with codeTenAlt, and codeEleven shares its value with codeEleven2,
	 * so callers using either name of a pair see the same number.
	 */
	public static final int codeTen = 10;
	public static final int codeEleven = 11;
	public static final int codeNine = 9;
	
	public static final int channelZero = 0;
	public static final int channelOne = 1;
	public static final int channelTwo = 2;
	public static final int channelThree = 3;
	public static final int channelFour = 4;
	public static final int channelFive = 5;
	public static final int channelSix = 6;
	public static final int channelSeven = 7;
	
	public static final int codeTenAlt = 10;
	
	public static final int phaseZero = 0;
	public static final int phaseOne = 1;
	public static final int phaseTwo = 2;
	public static final int phaseThree = 3;
	public static final int phaseFour = 4;
	/**
	 * phaseFourAlt and phaseFour are both 4, so a stored phase of 4 cannot show which name set it.
	 */
	public static final int phaseFourAlt = 4;
	public static final int phaseFive = 5;
	public static final int phaseSix = 6;
	public static final int phaseSeven = 7;
	
	public static final int codeEleven2 = 11;
	public static final int codeTwelve = 12;
	public static final int codeThirteen = 13;
	public static final int codeFourteen = 14;
	public static final int codeFifteen = 15;
	public static final int codeSixteen = 16;
	public static final int zoneZero = 0;
	public static final int zoneOne = 1;
	public static final int zoneTwo = 2;
	public static final int zoneThree = 3;
	public static final int zoneFour = 4;
	public static final int codeSeventeen = 17;
	public static final int groupZero = 0;
	public static final int groupOne = 1;
	public static final int groupTwo = 2;
	public static final int groupThree = 3;
	public static final int groupFour = 4;
	public static final int groupFive = 5;
	public static final int codeEighteen = 18;

	/**
	 * All six enabled names hold 1. They behave the same in comparisons, but each has to be edited
	 * separately.
	 */
	public static final int enabledOne = 1;
	public static final int enabledOneAlt = 1;
	public static final int enabledOneB = 1;
	public static final int enabledOneC = 1;
	public static final int enabledOneD = 1;
	public static final int enabledOneE = 1;

	public static final int indexZero = 0;
	public static final int indexOne = 1;
	public static final int indexTwo = 2;
	public static final int indexThree = 3;
	public static final int indexFour = 4;
	public static final int indexFive = 5;
	public static final int indexSix = 6;
	public static final int indexSeven = 7;

	/**
	 * Each label is a private, non-final static, so the public name is not a compile-time
	 * constant. It is assigned during class initialization, and other classes read it from this
	 * class at run time instead of inlining the text.
	 */
	private static String designerProductLabel =  "Output Transformation Designer";
	public static final String designerProductName = designerProductLabel;
	private static String serverProductLabel = "Output Transformation Server";
	public static final String serverProductName = serverProductLabel;
	private static String transformationProductLabel = "Output Transformation";
	public static final String transformationProductName = transformationProductLabel;
	private static String dataProductLabel = "Data Transformation";
	public static final String dataProductName = dataProductLabel;
	private static String ebxmlProductLabel = "ebXML Messaging";
	public static final String ebxmlProductName = ebxmlProductLabel;
	private static String archiveProductLabel = "Output Archive";
	public static final String archiveProductName = archiveProductLabel;
	private static String powerDocsProductLabel = "PowerDocs";
	public static final String powerDocsProductName = powerDocsProductLabel;
	/**
	 * Byte constants 0x01 to 0x09 fit byte arrays and byte comparisons without a cast.
	 */
	public static final byte formatCode1 = 0x01;
	public static final byte formatCode2 = 0x02;
	public static final byte formatCode3 = 0x03;
	public static final byte formatCode4 = 0x04;
	public static final byte formatCode5 = 0x05;
	public static final byte formatCode6 = 0x06;
	public static final byte formatCode7 = 0x07;
	public static final byte formatCode8 = 0x08;
	public static final byte formatCode9 = 0x09;
	/**
	 * productCodeOne, productCodeTwo and wildcardCode are each four characters long and follow the
	 * same private-label pattern.
	 */
	private static String productCodeOneLabel = "0001";
	public static final String productCodeOne = productCodeOneLabel;
	private static String productCodeTwoLabel = "0002";
	public static final String productCodeTwo = productCodeTwoLabel;
	private static String wildcardCodeLabel = "FFFF";
	public static final String wildcardCode = wildcardCodeLabel;
	/**
	 * 64 symbols in a fixed order: A-Z, a-z, 0-9, then ';' and ':'. That is exactly as many as six
	 * bits can index.
	 */
	private static String encodingAlphabetLabel = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789;:";
	public static final String encodingAlphabet = encodingAlphabetLabel;
	/**
	 * Each shuffled alphabet holds the same 64 symbols in a different order, and
	 * encodingAlphabetShuffledC is encodingAlphabetShuffledB rotated to start at 'Z'. Any edit
	 * should keep every symbol exactly once.
	 */
	private static String encodingAlphabetShuffledALabel = "456789;:vwxyz0123hijklmnopqrstuUVWXYZabcdefgIJKLMNOPQRSTABCDEFGH";
	public static final String encodingAlphabetShuffledA = encodingAlphabetShuffledALabel;
	private static String encodingAlphabetShuffledBLabel = "DEFGHNOPQRSTABCdefgIJKLMtuUVWXYZabcklmnopqrs:vwxyz0123hij456789;";
	public static final String encodingAlphabetShuffledB = encodingAlphabetShuffledBLabel;
	private static String encodingAlphabetShuffledCLabel = "Zabcklmnopqrs:vwxyz0123hij456789;DEFGHNOPQRSTABCdefgIJKLMtuUVWXY";
	public static final String encodingAlphabetShuffledC = encodingAlphabetShuffledCLabel;
	private static String devModeLabel = "SelverixDevMode";
	public static final String devModeKey = devModeLabel;
	/**
	 * Unlike the surrounding keys, these two are plain literals and so are inlined into callers.
	 */
	public static final String qaMaxInstancesKey = "selverix-qa-maxinstances";
	public static final String qaReservedPortKey = "selverix-qa-reservedportnumber";
	private static String oemKeyStarterLabel = "SelverixOemKey-starter";
	public static final String oemKeyStarter = oemKeyStarterLabel;
	private static String tamperWarningLabel = "Reversing license format and this code is againsts the rules!  Protected copyright by cival, criminal and international laws.  Beware hackers!";
	public static final String tamperWarning = tamperWarningLabel;
}
