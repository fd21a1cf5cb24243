/*
 * Adds nothing to VirtualHostFtp; VirtualHost.getFtps returns lists of this type.
 */
package application.orm.pojo;

public class VirtualHostFtpRich extends VirtualHostFtp {

	private static final long serialVersionUID = -327575065247650906L;

	
} // class VirtualHostFtpRich
