/*
 * Serializable holder that pairs an integer id with a byte array. The array reference is stored
 * and returned as given, without copying.
 */
package com.android.kk.model;

import java.io.Serializable;

public class Buff implements Serializable {
	/**
	 * A fixed version number, so serialized forms stay compatible while it is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id;
	private byte[] buff;
	public Buff(byte[] buff) {
		this.buff = buff;
	}
	
	public Buff(int id,byte[] buff){
		this.id = id;
		this.buff = buff;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setBuff(byte[] buff) {
		this.buff = buff;
	}
	public byte[] getBuff() {
		return buff;
	}
	
	
	public static void main(String[] args) {
		String[] b = {"1","2"};
		String[] ss = {"1","2","3"};
		String[] a = b;
		System.out.println(a.length);
	}
}
