/*
 * Keeps a set of linked number fields in step. When one field loses focus, or the back key is
 * released over it, its number is read and scaled through a common fPred basis. The result is
 * written as two-decimal text into each of the other six fields. Key presses other than digits,
 * period, delete and back are swallowed, so the fields only take plain numbers. A Functions
 * instance does the arithmetic, formatting and writing.
 */
package mindex.med;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class EventsHandler extends Activity implements View.OnKeyListener, View.OnFocusChangeListener{

	/**
	 * Per-field factors: a value moves from field A to field B as typed times fPred divided by A's
	 * factor, then times B's factor divided by 5.
	 */
	final double fBeta = 0.66667;
	final double fCorti = 25;
	final double fDexa = 0.8;
	final double fHydro = 20;
	final double fMethy = 4;
	final double fPred = 5;
	final double fTriam = 4;
	/**
	 * Functions holds no state, so every handler's own instance behaves the same.
	 */
	Functions func = new Functions();

	EventsHandler(){}

	/**
	 * Returns true only to consume a key press that is not allowed; false lets the EditText handle
	 * the key normally.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean blnReturn = false;
		
		try {
			System.out.println("Entrou na Função");
			// A released back key is taken as the end of input and triggers a recalculation from
			// this field.
			if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)){
				System.out.println("Entrou no IF");
				System.out.println("ID:"+v.getId());
				convertValues(v);

			}else{
				// Only key-down events are filtered, and only for keys outside 0–9, back, delete
				// and period. Returning true stops such a key from reaching the field.
				if((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL && keyCode != KeyEvent.KEYCODE_PERIOD) ){
					blnReturn = true;
				}else{
					blnReturn = false;
				}
			}
		}catch (Exception e) {
			// On an exception the message is printed and false is returned, so the key is not
			// consumed.
			System.out.println(e.getMessage());
		}
		return blnReturn;	
	}
	
	/**
	 * Parses the text of v, which must be an EditText, and rewrites the six other fields from it.
	 * The field itself is left as typed.
	 */
	public void convertValues(View v){
		EditText edt = (EditText) v;
		
		Editable typed = edt.getText();
		String strTyped;
		// Empty text counts as zero, so clearing a field sets all the others to 0.00.
		if (typed.toString().equals("")){
			strTyped = "0.0";
		}else{
			strTyped = typed.toString();
		}
		// Double.parseDouble accepts only a period, and formatValue uses the default locale, which
		// can write a comma.
		strTyped = strTyped.replace(",", ".");
        
		
		
		System.out.println("Pegou a caixa de texto");
		

		// Text that is still not a number makes this throw NumberFormatException, which propagates
		// to the caller.
		double typedValue = Double.parseDouble(strTyped);
		double calculValue=0.0d;

		
		// An id outside the seven fields matches no case and changes nothing.
		switch (v.getId()) {
			case R.id.TxtBeta:
		        System.out.println("Case do "+v.getId());
	        	// Brings the typed value onto the fPred basis. Because convertValue divides by 5,
	        	// which equals fPred, each target ends as typed times its own factor over fBeta.
	        	calculValue = (typedValue*fPred)/fBeta;
	        	// The other fields are found through the root view because the handler holds no
	        	// reference to the activity.
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
	        break;			
			case R.id.TxtCorti:
		        System.out.println("Case do "+v.getId());
	        	// Example: 2 typed here gives 2*5/25 = 0.4, and TxtDexa becomes 0.4*0.8/5 = 0.064,
	        	// shown as 0.06.
	        	calculValue = (typedValue*fPred)/fCorti;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
		        break;
	        case R.id.TxtDexa:
		        System.out.println("Case do "+v.getId());
	        	calculValue = (typedValue*fPred)/fDexa;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
		        break;
	        case R.id.TxtHydro:
		        System.out.println("Case do "+v.getId());
	        	calculValue = (typedValue*fPred)/fHydro;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
		        break;
			case R.id.TxtMethy:
		        System.out.println("Case do "+v.getId());
	        	calculValue = (typedValue*fPred)/fMethy;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
		        break;
	        case R.id.TxtPred:
		        System.out.println("Case do "+v.getId());
	        	// The typed value is already on the fPred basis, so it passes through unchanged.
	        	calculValue = (typedValue*fPred)/fPred;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtTriam), func.convertValue(calculValue, fTriam));
		        break;
	        case R.id.TxtTriam:
		        System.out.println("Case do "+v.getId());
	        	calculValue = (typedValue*fPred)/fTriam;
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtCorti), func.convertValue(calculValue, fCorti));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtDexa), func.convertValue(calculValue, fDexa));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtHydro), func.convertValue(calculValue, fHydro));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtMethy), func.convertValue(calculValue, fMethy));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtPred), func.convertValue(calculValue, fPred));
	        	func.setValueEditBox(v.getRootView().findViewById(R.id.TxtBeta), func.convertValue(calculValue, fBeta));
		        break;
		}
	}

	/**
	 * Only losing focus acts; gaining focus does nothing.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			if (!hasFocus){
				// The other fields are updated first from the raw text, then this field is
				// rewritten in two-decimal form.
				convertValues(v);
				EditText edt = (EditText) v;
				
				Editable typed = edt.getText();
				//Filtro para Entrada de Valores em Branco
				String strTyped;
				if (typed.toString().equals("")){
					strTyped = "0.0";
				}else{
					strTyped = typed.toString();
				}

				// Commas are not replaced here. Text with a comma throws, and the empty catch then
				// leaves this field as typed.
				double typedValue = Double.parseDouble(strTyped);
				
				func.setValueEditBox(v, func.formatValue(typedValue));
			}
			
		} catch (Exception e) {
		}
		
	}

}
