/*
 * Reads the program's start-up switches from JVM system properties once, when the class loads,
 * into public static fields with getters. Boolean switches become true only for y or true in any
 * case; text options keep their defaults when the property is unset or blank, and the advice limit
 * keeps 1000 when the value is not an integer. Properties set after loading are not seen, and only
 * debug mode and the advice limit have setters.
 */
package com.nortenor.uclair.util;

public class HmiVMOptions {
	
	public static final String TRUE = "true";
	public static final String YES = "y";
	
	/**
	 * Names passed with -D on the java command line, such as -Dhmi.debug.mode=true.
	 */
	public static final String PROP_DEBUG = "hmi.debug.mode";
	public static final String PROP_SHOW_HIDDEN_TOOL = "hmi.hidden.tool";
	public static final String PROP_TAG_XML_LOAD = "hmi.tag.loadxml";
	public static final String PROP_TAG_XML_SAVE = "hmi.tag.savexml";
	public static final String PROP_START_PROJECT = "hmi.start.project";
	public static final String PROP_LOOK_AND_FEEL = "hmi.style.lnf";
	public static final String PROP_LOG_QUERY = "hmi.log.query";
	public static final String PROP_TAG_ADVICE_MAX_COUNT = "hmi.advice.max"; 
	
	public static final String PROP_REDUNDANT_INTERFACE_NAME = "hmi.redundant.ni.name";
	public static final String PROP_REDUNDANT_INTERFACE_SUBNET = "hmi.redundant.ni.subnet";

	public static final String PROP_DEFAULT_BROWSER_COMMAND = "hmi.browser.execution.cmd";
	public static final String PROP_EXIT_WITHOUT_DIALOG = "hmi.exit.nodialog";
	public static final String PROP_DEMON_LOCAL_SERVICE_ADDRESS = "hmi.demon.localservice.address";
	
	/**
	 * These defaults are assigned before the static block below runs, since it follows them in the
	 * source; moving the block above them would let these lines overwrite the values read.
	 */
	public static boolean DEBUG = Boolean.FALSE;
	public static boolean SHOW_HIDDEN_TOOL = Boolean.FALSE;
	public static boolean TAG_XML_LOAD = Boolean.FALSE;
	public static boolean TAG_XML_SAVE = Boolean.FALSE;
	public static boolean EXIST_START_PROJECT = Boolean.FALSE;
	/**
	 * Holds a value only when a non-blank start project was given; EXIST_START_PROJECT says
	 * whether it was.
	 */
	public static String START_PROJECT = "";	
	public static boolean LOG_QUERY = Boolean.FALSE;
	
	public static int ADVICE_MAX_COUNT = 1000;
	
	/**
	 * Stays null unless a non-blank property supplies a value; LNF works the same way.
	 */
	public static String interfaceName = null;
	public static String interfaceSubnet = null;
	public static String LNF = null;
	
	public static String BROWSER_EXECUTION_NAME = "iexplore";
	public static boolean EXIT_WITHOUT_DIALOG = Boolean.FALSE;
	
	public static String DEMON_LOCAL_SERVICE_ADDRESS = "127.0.0.1";

	/**
	 * Example: "Y", "true" and "TRUE" give true; "1", "yes", " true" and null give false.
	 */
	public static boolean isTrue(String input) {
		boolean isTrue = Boolean.FALSE;
		
		isTrue = (null != input) && (YES.equalsIgnoreCase(input) || TRUE.equalsIgnoreCase(input)); 

		return isTrue;
		}
	
	static {
		DEBUG = isTrue(System.getProperty(PROP_DEBUG));
		SHOW_HIDDEN_TOOL = isTrue(System.getProperty(PROP_SHOW_HIDDEN_TOOL));
		TAG_XML_LOAD = isTrue(System.getProperty(PROP_TAG_XML_LOAD));
		TAG_XML_SAVE = isTrue(System.getProperty(PROP_TAG_XML_SAVE));
		
		String startProject = System.getProperty(PROP_START_PROJECT); 
		// trim serves only the blank check; the stored value keeps its surrounding spaces.
		if(null != startProject && startProject.trim().length() > 0) {
			START_PROJECT = startProject;
			EXIST_START_PROJECT = Boolean.TRUE;
			}

		String lnf = System.getProperty(PROP_LOOK_AND_FEEL);
		if(null != lnf && lnf.trim().length() > 0) {
			LNF = lnf;
			}

		String tagAdviceCount = System.getProperty(PROP_TAG_ADVICE_MAX_COUNT);
		if(null != tagAdviceCount && tagAdviceCount.trim().length() > 0) {
			try {
				// parseInt does not trim, so " 20" fails and keeps 1000; zero and negative values
				// are accepted as given.
				ADVICE_MAX_COUNT = Integer.parseInt(tagAdviceCount);			
				}
			catch(Exception exception) {
				// Prints a notice naming the property; the default stays.
				System.out.println(PROP_TAG_ADVICE_MAX_COUNT + "의 값은 정수값이어야 합니다.");
				}
			}
		
		LOG_QUERY = isTrue(System.getProperty(PROP_LOG_QUERY));

		String nicName = System.getProperty(PROP_REDUNDANT_INTERFACE_NAME); 

		if(null != nicName && nicName.trim().length() > 0) {
			interfaceName = nicName;
			}

		String nicSubnet = System.getProperty(PROP_REDUNDANT_INTERFACE_SUBNET); 
		if(null != nicSubnet && nicSubnet.trim().length() > 0) {
			interfaceSubnet = nicSubnet;
			}
		
		String browserCommand = System.getProperty(PROP_DEFAULT_BROWSER_COMMAND);
		if(null != browserCommand && browserCommand.trim().length() > 0) {
			BROWSER_EXECUTION_NAME = browserCommand;
			}

		EXIT_WITHOUT_DIALOG = isTrue(System.getProperty(PROP_EXIT_WITHOUT_DIALOG));		
		
		String localServiceAddress = System.getProperty(PROP_DEMON_LOCAL_SERVICE_ADDRESS); 

		if(null != localServiceAddress && localServiceAddress.trim().length() > 0) {
			DEMON_LOCAL_SERVICE_ADDRESS = localServiceAddress;
			}		
		}

	public final static boolean isDebug() {
		return DEBUG;
		}

	/**
	 * Changes only this field; the system property keeps its original value.
	 */
	public final static void setDebug(boolean isDebug) {
		DEBUG = isDebug;
		}

	public final static boolean isShowHiddenTool() {
		return SHOW_HIDDEN_TOOL;
		}

	public final static boolean isTagXmlLoad() {
		return TAG_XML_LOAD;
		}
	
	public final static boolean isTagXmlSave() {
		return TAG_XML_SAVE;
		}

	public final static boolean isExistStartProject() {
		return EXIST_START_PROJECT; 
		}

	public final static String getStartProject() {
		return START_PROJECT;
		}

	public final static String getDefinedLookNFeel() {
		return LNF;
		}

	public final static boolean isLogQuery() {
		return LOG_QUERY;
		}

	public final static int getAdviceMaxCount() {
		return ADVICE_MAX_COUNT;
		}

	public final static void setAdviceMaxCount(int adviceMaxCount) {
		ADVICE_MAX_COUNT = adviceMaxCount;
		}

	public final static String getRedundancyInterfaceName() {
		return interfaceName;
		}
	
	public final static String getRedundancyInterfaceSubnet() {
		return interfaceSubnet;
		}
	
	public final static boolean isExitWithoutDialog() {
		return EXIT_WITHOUT_DIALOG;
		}
	
	public final static String getDemonLocalServiceAddress() {
		return DEMON_LOCAL_SERVICE_ADDRESS;
		}
}
