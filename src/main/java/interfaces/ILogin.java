/*
 * Declares sign-up from a profile and a check of login data against a profile.
 */
package interfaces;

import model.BeanLogin;
import model.BeanProfile;

public interface ILogin {
	void signup(BeanProfile p);
	boolean isValid(BeanLogin loginbean, BeanProfile profile);
}
