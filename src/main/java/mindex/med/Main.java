/*
 * Sets up the main screen. It loads the layout, gives each of the seven number fields a key
 * handler and a focus handler, and makes the about image open the About activity.
 */
package mindex.med;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Main extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// Any exception during setup is swallowed, so a failure stops the remaining steps with no
    	// message.
    	try {
    		System.out.println("Entrou na Aplicação");	    	
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	    
	        // Each call makes a new EventsHandler, so every field ends up with two separate
	        // handler objects, one per listener type.
	        setKeyListener(this.findViewById(R.id.TxtBeta));
	        setKeyListener(this.findViewById(R.id.TxtCorti));
	        setKeyListener(this.findViewById(R.id.TxtDexa));
	        setKeyListener(this.findViewById(R.id.TxtHydro));
	        setKeyListener(this.findViewById(R.id.TxtMethy));
	        setKeyListener(this.findViewById(R.id.TxtPred));
	        setKeyListener(this.findViewById(R.id.TxtTriam));

	        setFocusListener(this.findViewById(R.id.TxtBeta));
	        setFocusListener(this.findViewById(R.id.TxtCorti));
	        setFocusListener(this.findViewById(R.id.TxtDexa));
	        setFocusListener(this.findViewById(R.id.TxtHydro));
	        setFocusListener(this.findViewById(R.id.TxtMethy));
	        setFocusListener(this.findViewById(R.id.TxtPred));
	        setFocusListener(this.findViewById(R.id.TxtTriam));
	        
	        ImageView imgAbout = findViewById(R.id.imgAbout);
	        
	        imgAbout.setOnClickListener(new View.OnClickListener() {
	            
	            public void onClick(View v) {
	                try {
		                // An explicit intent naming the About class; a failure to start it is
		                // ignored.
		                Intent i = new Intent(Main.this, About.class);
		                startActivity(i);
					} catch (Exception e) {
						
					}
	            }
	        });

    	}catch (Exception e) {
			
		}
    }


	private void setKeyListener(View view){
		view.setOnKeyListener(new EventsHandler());
	}

	private void setFocusListener(View view){
		view.setOnFocusChangeListener(new EventsHandler());
	}
    
}
