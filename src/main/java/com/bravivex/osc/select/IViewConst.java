/*
 * Empty interface with no constants or methods declared.
 */
package com.bravivex.osc.select;

public interface IViewConst {

}
