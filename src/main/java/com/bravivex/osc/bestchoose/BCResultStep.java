/*
 * Computes the return on a fixed 100000 principal held for a number of days at a rate read from a
 * map. getStep records the inputs and then sets price through getValue, so price stays unset until
 * getStep runs.
 */
package com.bravivex.osc.bestchoose;

import java.util.HashMap;

public class BCResultStep {
    public int day;
    public HashMap<String, String> value;
    public double price;
    public int step;

    public void getStep(int disday , HashMap<String, String> perhabit, int num){
        day = disday;
        value = perhabit;
        step = num;
        price = getValue(day, value);
    }

    public double getValue(int day, HashMap<String, String> value){
        double money = 100000.0;
        double price;
        // An empty map yields 0.0 before either key is read.
        if(value.isEmpty()){
            return 0.0;
        }
        // "Value" is a yearly percentage: "3.6" held 360 days with a "2…" number gives
        // 100000*3.6*360/100/360 = 3600.
        double value1 = Double.parseDouble(value.get("Value"));
        // Entries whose number starts with "2" use a 360-day year, others a 365-day year
        if(value.get("Num").startsWith("2")){
            price = money*value1*day/100/360;
        }else {
            price = money*value1*day/100/365;
        }
        // Fixed fee deducted depending on the number of days
        switch (day) {
            case 1:
                price -= 1.0;
                break;
            case 2:
                price -= 2.0;
                break;
            case 3:
                price -= 3.0;
                break;
            case 4:
                price -= 4.0;
                break;
            case 7:
                price -= 5.0;
                break;
            default:
                break;
        }
        return price;
    }
}
