/*
 * Contract for serializable handlers, called with the servlet request and response, to start a
 * login, authenticate a Soggetto user, or record a subscription through a social provider.
 * SocialLoginEnum maps each provider to an int code, and getByValue reverses that mapping,
 * returning null for unknown codes such as 0.
 */
package it.jallara.handler;

import it.jallara.orm.pojo.Soggetto;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AuthenticationHandler extends Serializable {
	public static enum SocialLoginEnum {
		FACEBOOK(2),
		GOOGLE(1),
		LINKEDIN(3);

		public static SocialLoginEnum getByValue(int value) {
			switch(value) {
				case 1: return GOOGLE;
				case 2: return FACEBOOK;
				case 3: return LINKEDIN;
			}
			return null;
		}
		
		private int value = -1;
		
		SocialLoginEnum(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	public void start(HttpServletRequest request, HttpServletResponse response);
	
	public void authenticate(HttpServletRequest request, HttpServletResponse response, Soggetto user);
	
	public void socialSubscription(HttpServletRequest request, HttpServletResponse response, Soggetto user, SocialLoginEnum provider);
}
