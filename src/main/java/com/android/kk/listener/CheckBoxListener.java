package com.android.kk.listener;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.kk.model.Component;

public class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
	private Component c;
	private CheckBox cb; 
	public CheckBoxListener(Component c,CheckBox chb){
		this.c = c;
		this.cb = chb;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Uses the CheckBox held from construction rather than the isChecked argument.
		if(cb.isChecked()){
			// Sets the bit at the view's id.
			c.setSelected(c.getSelected() | (1<<cb.getId()));
		}else{
			// Clears the bit at the view's id and keeps the others.
			c.setSelected(c.getSelected() & ~(1<<cb.getId()));
		}
	
		
	}

}
