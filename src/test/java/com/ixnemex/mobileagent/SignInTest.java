package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTest {

	@Test
	public void launcherShowsSignInForm() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int id : new int[] { R.id.text_agentcode, R.id.text_username, R.id.text_password }) {
			EditText field = (EditText) login.findViewById(id);
			assertTrue(field.isShown());
			assertEquals("", field.getText().toString());
		}
		assertTrue(((CheckBox) login.findViewById(R.id.savecheck)).isShown());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
	}
}
