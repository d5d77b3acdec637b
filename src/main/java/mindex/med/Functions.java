/*
 * Helpers that rescale a value from the fPred basis to another factor, format numbers with two
 * decimals in the default locale, and set an EditText's text.
 */
package mindex.med;

import android.view.View;
import android.widget.EditText;

public class Functions {
	Functions(){}

	public String convertValue(double typedValue, double factor){
		double dblReturn = (typedValue*factor)/5;
		return formatValue(dblReturn);
	}
	
	
	public void setValueEditBox(View v, CharSequence value){
		
		EditText edt = (EditText) v;
		edt.setText(value);
	}
	
	public String formatValue(double value){
		return String.format("%.2f",value);
		
	}
	
	
	
}
