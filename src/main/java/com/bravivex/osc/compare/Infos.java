/*
 * Builds a fixed in-memory table of twenty entries, each a map of num, name, days and type
 * strings, and looks entries up by code or by term. The constructor fills the list once, and both
 * lookups scan it in order and return the first match.
 */
package com.bravivex.osc.compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Infos {
	private ArrayList<Map<String, Object>> pay = new ArrayList<Map<String, Object>>();	
	public Infos() {
		 
		// The arrays are parallel: entry i takes element i of each, so every array must be at
		// least as long as newdata0, which sets the loop bound.
		String newdata0[] ={ "204001", "204002", "204003","204004", "204007", "204014", "204028", "204091", "204182","131810","131811", "131800", "131809", "131801", "131802", "131803", "131804", "131805", "131806", "131807"};
		String newdata1[] ={ "GC001","GC002", "GC003", "GC004", "GC007", "GC014", "GC028", "GC091", "GC182","R－001" ,"R－002","R－003","R－004","R－007","R－014","R－028","R－063","R－091","R－182","R－273"};
		String newdata2[] ={  "001","002","003","004","007","014","028","091","182","001","002","003","004","007","014","028","063","091","182","273"};
		String ss[] = { "0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0","3.0","0.1","0.2","0.3","0.4","0.5","1.0","2.0","3.0","3.0","3.0","3.0"};
	  for(int i=0;i<newdata0.length;i++){
    	Map<String, Object> bond = new HashMap<String, Object>();
      	bond.put("num", newdata0[i]);
      	bond.put("name", newdata1[i]);
      	bond.put("days", newdata2[i]);
      	// Codes starting with "1" get the first type label and all others the second.
      	if ("1".equals(newdata0[i].substring(0, 1)))
    		bond.put("type", "深证");
    	else
    		bond.put("type", "上证");
      	pay.add(bond);
      	
      }
	}
	
	/**
	 * Returns null for a null or empty code, the stored map itself on a match (so a caller's
	 * changes alter the table), and a new empty map when nothing matches.
	 */
	public  Map<String, Object> getPay(String num){
		if (null==num || "".equals(num))
			return null;
	  	Map<String, Object> map = new HashMap<String, Object>();
		for (int i=0;i<pay.size();i++){
			if (pay.get(i).get("num").equals(num))				
				return pay.get(i);			
		}
		return map;
	}
	public  Map<String, Object> getPay(int days){
		if (0==days)
			return null;
	  	Map<String, Object> map = new HashMap<String, Object>();
		for (int i=0;i<pay.size();i++){
			// Terms are compared as integers, so "007" matches 7; both groups repeat terms, so 1
			// always finds the entry coded "204001", never "131810".
			if (Integer.parseInt(pay.get(i).get("days").toString())==days)				
				return pay.get(i);			
		}
		return map;
	}
}
