/*
 * Sends push messages to this server's connected sessions through Pusher and, unless told
 * otherwise, forwards each one over HTTP to the servers listed in Application.getServers().
 * propagate builds one _gPRO_message request per listed server, skipping entries that point to one
 * of this machine's own addresses. The remaining public methods wrap pushMessage with fixed
 * defaults or build system messages from Pusher's constants.
 */
package it.jallara.util;

import it.jallara.servlet.scope.Application;

import java.io.Serializable;
import java.util.regex.Pattern;

public class MessageManager implements Serializable
{
	private static final long serialVersionUID=-1456629451457738492L;
	//---------------------------------------------------------------------------------------------------------------------------
	public static String messageForChannel(String channel,String message)
	{
		// Without a channel the message goes out unchanged; with one it is prefixed, e.g. channel
		// "news" and message "hi" give "custom-news|hi".
		if(Util.isEmpty(channel))
			return message;

		return "custom-".concat(channel).concat("|").concat(message);
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private static void propagate(String message,String destination,boolean exclude)
	{
		String[] servers=Application.getServers();

		// No server list means no forwarding; null or empty entries in the list are skipped below.
		if(servers==null)
			return;

		boolean useAddress=false;

		for(String server:servers)
		{
			if(!Util.isEmpty(server))
			{
				// Reset for every server, so a local match on one entry does not suppress the
				// next.
				useAddress=true;

				// skip servers that point to this machine
				for(String address:Application.getLocalAddresses())
				{
					if(server.toLowerCase().matches("(.*://)?\\[?".concat(Pattern.quote(address.toLowerCase())).concat("\\]?([:/].*)?")))
					{
						useAddress=false;
						break;
					}
				}

				if(useAddress)
				{
					String address=server.contains("://")?server:"http://".concat(server);

					address=address.endsWith("/")?address:address.concat("/");

					address=address.concat("_gPRO_message");
					address=address.concat("?message=").concat(Application.encode(message));
					address=address.concat("&destination=").concat(Application.encode(destination));
					address=address.concat("&exclude=").concat(Application.encode(String.valueOf(exclude)));

					AsyncURL.open(address);
				}
			}
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void pushMessage(String message,String destination,boolean propagate,boolean excludeSession)
	{
		// An empty message or destination ends the call before any local or remote delivery.
		if(Util.isEmpty(message) || Util.isEmpty(destination))
			return;
		
		Pusher.pushMessage(message,destination,excludeSession);
		
		// Local delivery is started first, and forwarding passes the same excludeSession flag to
		// the other servers as the exclude parameter.
		if(propagate)
			propagate(message,destination,excludeSession);
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void pushMessage(String message,String destination,boolean excludeSession)
		{pushMessage(message,destination,true,excludeSession);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void pushMessage(String message,String destination)
		{pushMessage(message,destination,false);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void pushMessage(String message)
		{pushMessage(message,Pusher.BROADCAST);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void logoutOtherSessions(Long idAccount,String source)
		{pushMessage(Pusher.MSG_LOGOUT.concat("|").concat(idAccount.toString()),source,true);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void uploadProgress(double pct,String destination)
		{pushMessage(Pusher.MSG_UPLOAD_PROGRESS.concat("|").concat(String.valueOf(pct)),destination);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static void checkSessions()
		{pushMessage(Pusher.MSG_ACK);}
}
