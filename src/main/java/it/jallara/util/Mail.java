/*
 * Builds one MIME email with JavaMail and sends it over SMTP, using host, port, credentials and a
 * default sender read from Application settings. The constructor fixes the session and creates an
 * empty message plus its containers. The setters record subject, headers, recipients, a plain
 * body, an HTML body and attachments in those fields. Only send assembles the tree: an outer
 * multipart holding one body part that wraps a multipart/alternative of the text and HTML
 * versions, then every attachment. It then hands the message to Transport, so content set after
 * send is not part of what was sent.
 */
package it.jallara.util;

import it.jallara.servlet.scope.Application;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mail implements Serializable
{
	private static final long serialVersionUID = 5087917606742548647L;
	//---------------------------------------------------------------------------------------------------------------------------
	private class SMTPAuthenticator extends Authenticator
	{
		/**
		 * Built once from the configured user and password, and returned on every request the
		 * session makes for credentials.
		 */
		private PasswordAuthentication pa=null;
		
		//---------------------------------------------------------------------------------------------------------------------------
		public SMTPAuthenticator(String user,String password)
			{pa=new PasswordAuthentication(user,password);}
		
		//---------------------------------------------------------------------------------------------------------------------------
		public PasswordAuthentication getPasswordAuthentication()
			{return pa;}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private Properties config=null;
	private Session session=null;
	private MimeMessage message=null;
	/**
	 * Outer multipart of the message, with the default subtype mixed: first the body part, then
	 * the attachments, in the order send adds them.
	 */
	private Multipart parts=null;
	/**
	 * Single part that carries the alternative multipart below, so the text and HTML versions
	 * travel as one entry of the outer multipart.
	 */
	private BodyPart body=null;
	private Multipart bodies=null;
	/**
	 * Created by the first setText or setTextHtml call; while it is null, send leaves that version
	 * out.
	 */
	private BodyPart textPart=null;
	private BodyPart htmlPart=null;
	/**
	 * Holds the attachment parts, while files gets a path only for file attachments, so URL
	 * attachments add to this list alone.
	 */
	private List<BodyPart> attachments=null;
	private List<String> files=null;
	
	//---------------------------------------------------------------------------------------------------------------------------
	public Mail()
	{
		config=new Properties();

		// Without the _SMTP.HOST and _SMTP.PORT settings the session targets localhost on port 25.
		config.put("mail.transport.protocol","smtp");
		config.put("mail.smtp.host",Application.getSetting("_SMTP.HOST","localhost"));
		config.put("mail.smtp.port",Application.getSetting("_SMTP.PORT","25"));

		String user=Application.getSetting("_SMTP.USER");
		String password=Application.getSetting("_SMTP.PASSWORD");

		SMTPAuthenticator auth=null;

		// Authentication and the secure options apply only when _SMTP.USER is non-empty; otherwise
		// auth stays null and the session is built without credentials.
		if(!Util.isEmpty(user))
		{
			// Either setting must be exactly "1" to switch the protocol to smtps and set the SSL
			// and STARTTLS properties; any other value, such as "true", keeps plain smtp.
			if(Application.getSetting("_SMTP.SSL","").equals("1") || Application.getSetting("_SMTP.SECURE","").equals("1"))
			{
				config.put("mail.transport.protocol","smtps");
				config.put("mail.smtp.ssl","true");
				config.put("mail.smtp.starttls.enable","true");
				config.put("mail.smtp.enablessl.enable","true");
			}

			config.put("mail.smtp.auth","true");

			auth=new SMTPAuthenticator(user,password);
		}

		// Session.getInstance builds a new session for this object rather than sharing the default
		// one, so settings are read again for each Mail instance.
		session=Session.getInstance(config,auth);

		message=new MimeMessage(session);

		// The default sender comes from _SMTP.FROM-ADDRESS and _SMTP.FROM-NAME; any exception here
		// is dropped, leaving the From header unset until a setFrom call.
		try
			{setFrom(Application.getSetting("_SMTP.FROM-ADDRESS"),Application.getSetting("_SMTP.FROM-NAME"),Application.getDataEncoding());}
		catch(Exception e) {}

		parts=new MimeMultipart();
		body=new MimeBodyPart();
		bodies=new MimeMultipart("alternative");
		attachments=new ArrayList<BodyPart>();
		files=new ArrayList<String>();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void send() throws MessagingException
	{
		// Text is added before HTML because in multipart/alternative the last part is the
		// preferred one, so a client able to show HTML picks it over the plain text.
		if(textPart!=null)
			bodies.addBodyPart(textPart);

		if(htmlPart!=null)
			bodies.addBodyPart(htmlPart);

		// The body part wraps the alternative multipart and goes into the outer multipart ahead of
		// the attachments, so readers see it as the message body.
		body.setContent(bodies);

		parts.addBodyPart(body);

		for(BodyPart attachment:attachments)
			parts.addBodyPart(attachment);

		message.setContent(parts);

		// Transport.send uses the session the message was created with, so host, port, protocol
		// and authenticator are the ones fixed by the constructor.
		Transport.send(message);
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public List<String> getFiles()
		{return files;}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setHeader(String name,String value) throws MessagingException
		{message.setHeader(name,value);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setSubject(String subject,String charset) throws MessagingException
		{message.setSubject(subject,charset);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setSubject(String subject) throws MessagingException
		{setSubject(subject,Application.getDataEncoding());}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setText(String text,String charset) throws MessagingException
	{
		// The part is reused, so a second setText replaces the earlier text; the charset goes into
		// the Content-Type, e.g. "text/plain; charset=UTF-8".
		if(textPart==null)
			textPart=new MimeBodyPart();

		textPart.setContent(text,"text/plain; charset=".concat(charset));
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setText(String text) throws MessagingException
		{setText(text,Application.getDataEncoding());}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setTextHtml(String html,String charset) throws MessagingException
	{
		// Same rule as the plain part: one HTML part, replaced on each call and typed as e.g.
		// "text/html; charset=UTF-8".
		if(htmlPart==null)
			htmlPart=new MimeBodyPart();

		htmlPart.setContent(html,"text/html; charset=".concat(charset));
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setTextHtml(String html) throws MessagingException
		{setTextHtml(html,Application.getDataEncoding());}
	//---------------------------------------------------------------------------------------------------------------------------
	public void attachFile(String path,String name)
	{
		// Any exception is swallowed and nothing is recorded; on success the part and its path are
		// added together, so files lists exactly the paths whose attachment was added.
		try
		{
			BodyPart attachment=new MimeBodyPart();

			FileDataSource fds=new FileDataSource(path);

			attachment.setDataHandler(new DataHandler(fds));
			// An empty name falls back to the last element of the path, e.g. /tmp/report.pdf is
			// attached as report.pdf.
			attachment.setFileName(Util.isEmpty(name)?fds.getName():name);

			attachments.add(attachment);
			files.add(path);
		}
		catch(Exception e) {}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void attachFile(File file,String name)
		{attachFile(file.getAbsolutePath(),name);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void attachFile(File file)
		{attachFile(file,file.getName());}
	//---------------------------------------------------------------------------------------------------------------------------
	public void attachURL(String url,String name)
	{
		// A malformed URL throws before anything is added, and the exception is ignored, so the
		// call leaves no attachment behind.
		try
		{
			BodyPart attachment=new MimeBodyPart();

			attachment.setDataHandler(new DataHandler(new URL(url)));
			// No file name is derived from the URL, so the fixed name "attachment" is used when
			// none is given.
			attachment.setFileName(Util.isEmpty(name)?"attachment":name);

			attachments.add(attachment);
		}
		catch(Exception e) {}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setFrom(String address,String personal,String charset) throws MessagingException,UnsupportedEncodingException
		{message.setFrom(new InternetAddress(address,personal,charset));}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setFrom(String address,String personal) throws MessagingException,UnsupportedEncodingException
		{setFrom(address,personal,Application.getDataEncoding());}
	//---------------------------------------------------------------------------------------------------------------------------
	public void setFrom(String address) throws MessagingException,UnsupportedEncodingException
		{setFrom(address,null);}
	//---------------------------------------------------------------------------------------------------------------------------
	public Address getFrom()
	{
		// getFrom() can return null or an empty array; the resulting exception is caught and the
		// method returns null. With several From addresses only the first is returned.
		try
			{return message.getFrom()[0];}
		catch(Exception e)
			{return null;}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addTO(Address[] addresses) throws MessagingException
		{message.addRecipients(Message.RecipientType.TO,addresses);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addTO(Address address) throws MessagingException
		{message.addRecipient(Message.RecipientType.TO,address);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addTO(String address,String personal) throws MessagingException,UnsupportedEncodingException
		{addTO(new InternetAddress(address,personal));}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addTO(String address) throws MessagingException,UnsupportedEncodingException
		{addTO(address,null);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addCC(Address[] addresses) throws MessagingException
		{message.addRecipients(Message.RecipientType.CC,addresses);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addCC(Address address) throws MessagingException
		{message.addRecipient(Message.RecipientType.CC,address);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addCC(String address,String personal) throws MessagingException,UnsupportedEncodingException
		{addCC(new InternetAddress(address,personal));}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addCC(String address) throws MessagingException,UnsupportedEncodingException
		{addCC(address,null);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addBCC(Address[] addresses) throws MessagingException
		{message.addRecipients(Message.RecipientType.BCC,addresses);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addBCC(Address address) throws MessagingException
		{message.addRecipient(Message.RecipientType.BCC,address);}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addBCC(String address,String personal) throws MessagingException,UnsupportedEncodingException
		{addBCC(new InternetAddress(address,personal));}
	//---------------------------------------------------------------------------------------------------------------------------
	public void addBCC(String address) throws MessagingException,UnsupportedEncodingException
		{addBCC(address,null);}
}
