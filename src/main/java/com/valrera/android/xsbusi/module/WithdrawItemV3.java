package com.valrera.android.xsbusi.module;

/**
 * One withdraw choice as the server reports it. type 1 is a one-time item, claimed once residue is
 * 0; balance is the amount in yuan as text.
 */
public class WithdrawItemV3 {
    public int id;
    public int type;
    public int residue;
    public String balance;
}
