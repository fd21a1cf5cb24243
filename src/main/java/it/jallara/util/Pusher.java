/*
 * Keeps long-lived server-sent-events responses, one per session key, and writes text messages to
 * them. start registers an AsyncContext under a key, replacing any earlier one, and delivers what
 * was queued for that key. pushMessage runs an AsyncPusher that sends to all sessions, to all but
 * one key, or to a single key. Messages that cannot be written, or whose key has no stream yet, go
 * into a per-key queue, and a failed stream is closed and removed. The sessions and queues maps
 * are static and shared by every caller.
 */
package it.jallara.util;

import it.jallara.servlet.scope.Application;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;

public class Pusher implements Serializable
{
	private static final long serialVersionUID=3160548453262446229L;
	//---------------------------------------------------------------------------------------------------------------------------
	public static final String MSG_ACK="gproSystemPush|ack";
	public static final String MSG_DEBUG="gproSystemPush|debug";
	public static final String MSG_LOGOUT="gproSystemPush|logout";
	public static final String MSG_UPLOAD_PROGRESS="uploadProgress";
	/**
	 * A session key of "*" selects every session; it is checked before the exclude flag, so an
	 * excluded "*" still reaches everyone.
	 */
	public static final String BROADCAST="*";
	//---------------------------------------------------------------------------------------------------------------------------
	private static ConcurrentHashMap<String,SessionContext> sessions=null;
	/**
	 * Messages waiting per session key, kept until a start for that key delivers them.
	 */
	private static ConcurrentHashMap<String,List<String>> queues=null;

	static
	{
		sessions=new ConcurrentHashMap<String,SessionContext>();
		queues=new ConcurrentHashMap<String,List<String>>();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private static void addToQueue(String key,String message)
	{
		// The list is only touched inside this block, and flushQueue locks the same map the same
		// way.
		synchronized(queues)
		{
			if(!queues.containsKey(key))
				queues.put(key,new ArrayList<String>());

			queues.get(key).add(message);
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private static void flushQueue(SessionContext sessionContext)
	{
		synchronized(queues)
		{
			// No entry for the key means there is nothing to deliver.
			List<String> queuedMessages=queues.get(sessionContext.getKey());

			if(queuedMessages!=null)
			{
				List<String> newQueuedMessages=null;

				for(String queuedMessage:queuedMessages)
				{
					try
						{sessionContext.sendText(queuedMessage);}
					catch(Exception e)
					{
						// Messages that fail again are collected in order and kept; the key is
						// dropped from the map once every message has gone out.
						if(newQueuedMessages==null)
							newQueuedMessages=new ArrayList<String>();

						newQueuedMessages.add(queuedMessage);
					}
				}

				if(newQueuedMessages==null || newQueuedMessages.isEmpty())
					queues.remove(sessionContext.getKey());
				else
					queues.put(sessionContext.getKey(),newQueuedMessages);
			}
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private static class AsyncPusher extends AsyncCaller
	{
		private static final long serialVersionUID=-2059440491975799532L;
		//---------------------------------------------------------------------------------------------------------------------------
		private String message;
		private String sessionKey;
		private boolean excludeSessionKey=false;
		//---------------------------------------------------------------------------------------------------------------------------
		public AsyncPusher(String message,String sessionKey,boolean excludeSessionKey)
		{
			this.message=Util.trim(message);
			this.sessionKey=Util.trim(sessionKey);
			this.excludeSessionKey=excludeSessionKey;
		}
		//---------------------------------------------------------------------------------------------------------------------------
		@Override
		public void run()
		{
			List<SessionContext> errors=new ArrayList<SessionContext>();
			
			// Three delivery modes: to every session; to every session whose trimmed key differs,
			// ignoring case, from sessionKey; or to the one session stored under sessionKey.
			if(sessionKey.equals(BROADCAST))
			{
				for(SessionContext sessionContext:sessions.values())
				{
					try
						{sessionContext.sendText(message);}
					catch(Exception e)
					{
						// A failed write keeps the message for that key and marks the stream for
						// closing.
						addToQueue(sessionContext.getKey(),message);
						errors.add(sessionContext);
					}
				}
			}
			else if(excludeSessionKey)
			{
				for(SessionContext sessionContext:sessions.values())
				{
					// Keys are compared trimmed and case-insensitively here, while the single-key
					// branch uses an exact map lookup.
					if(!Util.trim(sessionContext.getKey()).equalsIgnoreCase(sessionKey))
					{
						try
							{sessionContext.sendText(message);}
						catch(Exception e)
						{
							addToQueue(sessionContext.getKey(),message);
							errors.add(sessionContext);
						}
					}
				}
			}
			else
			{
				SessionContext sc=null;
				
				if(sessions.containsKey(sessionKey))
				{
					try
						{sc=sessions.get(sessionKey);}
					catch(Exception e)
						{Util.logException(e);}
				}
				
				// A key with no open stream still gets the message queued, so a later start with
				// that key receives it when the stream opens.
				if(sc!=null)
				{
					try
						{sc.sendText(message);}
					catch(Exception e)
					{
						addToQueue(sessionKey,message);
						errors.add(sc);
					}
				}
				else
					addToQueue(sessionKey,message);
			}
			
			// Failed streams are closed only after delivery has finished; closing removes them
			// from sessions, so the next start for the key flushes the queued messages.
			for(SessionContext sessionContext:errors)
				Pusher.close(sessionContext);
		}
		//---------------------------------------------------------------------------------------------------------------------------
		public void push()
			{start();}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	private static class SessionContext
	{
		private String key=null;
		private AsyncContext context=null;
		private PrintWriter writer=null;
		/**
		 * Set by close under the context lock; once it is true, sendText writes nothing.
		 */
		private boolean closed=false;
		//---------------------------------------------------------------------------------------------------------------------------
		public SessionContext(String key,AsyncContext context)
		{
			this.key=key;
			this.context=context;

			try
			{
				// The ack is the first thing written; if the writer cannot be obtained or the ack
				// fails, the context is completed at once.
				writer=context.getResponse().getWriter();

				sendText(MSG_ACK);
			}
			catch(Exception e)
				{close();}
		}
		//---------------------------------------------------------------------------------------------------------------------------
		public String getKey()
			{return key;}
		//---------------------------------------------------------------------------------------------------------------------------
		public void close()
		{
			// Locked with sendText on the context, so no thread writes to a completed stream.
			synchronized(context)
			{
				closed=true;

				try
					{context.complete();}
				catch(Exception e)	{}
			}
		}
		//---------------------------------------------------------------------------------------------------------------------------
		public void sendText(String message) throws IOException
		{
			// Every message is prefixed with the recipient's key, e.g. key "s1" and MSG_ACK give
			// "s1|gproSystemPush|ack" before encoding.
			String msg=getKey().concat("|").concat(message);

			// Follows server-sent-events framing: a "data:" line ended by a blank line. The
			// payload is encoded so that newlines cannot break the framing. A closed stream gets
			// nothing.
			synchronized(context)
			{
				if(closed)
					return;

				writer.write("data:".concat(Application.encode(msg)).concat("\n\n"));
				writer.flush();

				// PrintWriter keeps write errors to itself: a dropped client is reported here, so the
				// caller queues the message and closes the stream.
				if(writer.checkError())
					throw new IOException("stream closed");
			}
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public synchronized static void start(final String key,AsyncContext context)
	{
		// Any stream already held for this key is completed and dropped before the new one is
		// registered. start and close are synchronized on the class, so the replacement cannot
		// interleave with another start or close.
		close(key);
		
		// Errors and timeouts of the async request remove and complete the session stored under
		// this key.
		context.addListener(new AsyncListener()
		{
			public void onComplete(AsyncEvent event) throws IOException {}
			public void onError(AsyncEvent event) throws IOException
				{close(key);}
			public void onStartAsync(AsyncEvent event) throws IOException {}
			public void onTimeout(AsyncEvent event) throws IOException
				{close(key);}
		});

		// The constructor writes the ack, so the client is acknowledged before any queued message.
		SessionContext sc=new SessionContext(key,context);

		sessions.put(key,sc);
		
		// The session is registered before flushing, so messages pushed from now on go straight to
		// the stream instead of the queue.
		flushQueue(sc);
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public synchronized static void close(SessionContext sessionContext)
		{close(sessionContext.getKey());}
	//---------------------------------------------------------------------------------------------------------------------------
	public synchronized static void close(String key)
	{
		// An unknown key is ignored, so a second close for the same key has no further effect.
		if(sessions.containsKey(key))
		{
			SessionContext s=sessions.get(key);
			
			sessions.remove(key);
			s.close();
		}
	}
	//---------------------------------------------------------------------------------------------------------------------------
	protected static void pushMessage(String message,String sessionKey,boolean excludeSessionKey)
		{new AsyncPusher(message,sessionKey,excludeSessionKey).push();}
	//---------------------------------------------------------------------------------------------------------------------------
	protected static void pushMessage(String message,String sessionKey)
		{pushMessage(message,sessionKey,false);}
	//---------------------------------------------------------------------------------------------------------------------------
	protected static void pushMessage(String message)
		{pushMessage(message,BROADCAST,false);}
}
