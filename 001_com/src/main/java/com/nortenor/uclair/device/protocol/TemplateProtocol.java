/*
 * Holds a fixed sample protocol configuration as text and returns it unchanged. The constructor
 * builds it once as lines of the form Protocol.key="value". Sections follow this order: which port
 * kinds are enabled, which rule names start reading and sending, how many rules there are, and
 * each rule's send frames, receive frames and error frames.
 */
package com.nortenor.uclair.device.protocol;

public class TemplateProtocol {

	/**
	 * Set only by the constructor and never changed afterwards, so every call on one instance
	 * returns the same string.
	 */
	private String template;

	/**
	 * Returns the complete configuration text built by the constructor; it is never null once the
	 * object exists.
	 */
	public String getSourceCode() {
		return template;
	}

	/**
	 * Each section begins with a three-line header of '#' lines so the text reads as grouped
	 * blocks; blank lines separate most sections.
	 */
	public TemplateProtocol() {
		template = "##########################################################\n";
		template+="# DEVICE KIND CONFIG\n";
		template+="##########################################################\n";
		template+="Protocol.ComSerialPortUse=\"true\"\n";
		template+="Protocol.ComSerialModemPortUse=\"false\"\n";
		template+="Protocol.ComTcpClientPortUse=\"true\"\n";
		template+="Protocol.ComTcpServerPortUse=\"false\"\n";
		template+="Protocol.ComUdpClientPortUse=\"false\"\n";
		template+="Protocol.ComUdpServerPortUse=\"false\"\n\n";

		template += "##########################################################\n";
		template += "# PROTOCOL RULE SEQUENCE\n";
		template += "##########################################################\n";
		template += "Protocol.MainRuleName=\"Rule1\"\n";
		template += "Protocol.MainSendRuleName=\"Rule1\"\n";
		template += "Protocol.MainBitWriteRuleName=\"\"\n";
		template += "Protocol.MainWordWriteRuleName=\"\"\n\n";

		template += "##########################################################\n";
		template += "# PROTOCOL RULE SIZE CONFIG\n";
		template += "##########################################################\n";
		// The rule count of 1 matches the single rule1 block defined below, and AckGoto and
		// NakGoto both name no follow-up rule.
		template += "Protocol.rule.size=\"1\"\n";
		template += "Protocol.rule1.RuleName=\"Rule1\"\n";
		template += "Protocol.rule1.AckGoto=\"None\"\n";
		template += "Protocol.rule1.NakGoto=\"None\"\n\n";

		template += "##########################################################\n";
		template += "# Rule1 SEND RULE CONFIG   \n";
		template += "##########################################################\n";
		template += "Protocol.rule1.send.size=\"1\"\n";
		template += "Protocol.rule1.send.frame1.name=\"header\"\n";
		template += "Protocol.rule1.send.frame1.length=\"6\"\n";
		// The Java escape \r puts a real carriage-return character inside the quoted value.
		template += "Protocol.rule1.send.frame1.value=\"HELLO!\r\"\n";
		template += "Protocol.rule1.send.frame1.type=\"STRING_TO_ASCII_CODE\"\n";
		template += "Protocol.rule1.send.frame1.command=\"CMD_HEADER\"\n";

		template += "##########################################################\n";
		template += "# Rule1 RECIEVE RULE CONFIG   \n";
		template += "##########################################################\n";
		template += "Protocol.rule1.recieve.basicLength=\"15\"\n";
		template += "Protocol.rule1.recieve.wordCount=\"100\"\n";
		template += "Protocol.rule1.recieve.wordSize=\"2\"\n\n";

		template += "Protocol.rule1.recieve.size=\"1\"\n\n";

		template += "Protocol.rule1.recieve.frame1.name=\"header\"\n";
		template += "Protocol.rule1.recieve.frame1.startPosition=\"0\"\n";
		template += "Protocol.rule1.recieve.frame1.length=\"7\"\n";
		// Seven space-separated hex pairs, which agrees with the length of 7 on the line above.
		template += "Protocol.rule1.recieve.frame1.value=\"06 01 01 30 31 30 31\"\n";
		template += "Protocol.rule1.recieve.frame1.type=\"HEX_STRING_TO_ASCII_CODE\"\n";
		template += "Protocol.rule1.recieve.frame1.command=\"CMD_INITVALUE\"\n\n";

		template += "##########################################################\n";
		template += "# Rule1 ERROR RULE CONFIG   \n";
		template += "##########################################################\n";
		// An error frame count of zero means rule1 defines no error frames, so no frame1 entries
		// follow.
		template += "Protocol.rule1.error.size=\"0\"\n";
	}
}
