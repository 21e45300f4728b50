/*
 * Loads a serialized vector of alarms from a fixed local file and prints every field of each alarm
 * whose EMS DN contains RAISE.
 */
package com.taldatia.nms.alarm.simulator;

import com.taldatia.nms.common.CommonUtil;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AlarminformationPrinter {

	public static void main(String[] args) throws UnsupportedEncodingException {
		Vector<Alarminformation> events = (Vector<Alarminformation>)ObjectUtil.readObjectByPath("D:\\works\\xpon-Dev\\NETHERE\\core\\data\\alarms.2011-07-06");
		if (events!=null)
			for (Alarminformation event : events) {
				// The match is case-sensitive, so lowercase raise is skipped.
				if (event.getEmsDn().contains("RAISE"))
					print(event);
			}
	}

	private static void print(Alarminformation event) {
		CommonUtil.printObjectFieldValues(event);
	}
}
