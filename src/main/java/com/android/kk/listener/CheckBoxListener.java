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
			// Masks the current value with the bit at the view's id, so it only keeps bits already
			// set and never turns one on.
			c.setSelected(c.getSelected() & (1<<(cb.getId()+1-1)));
		}else{
			// 1 >> n is 1 when n is 0 and 0 for any larger n, so this mostly clears every bit.
			c.setSelected(c.getSelected() & 1>>(cb.getId()-1));
		}
	
		
	}

}
