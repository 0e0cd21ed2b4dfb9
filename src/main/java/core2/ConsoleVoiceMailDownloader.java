package core2;

import netaudio.NVMMessage;
import netaudio.NetAudio;

public class ConsoleVoiceMailDownloader {
	// casillas para correo de voz
	static int[] casillas = {103,104};
	static byte[] pass= {1,2,3,4,5,6};
	static int[] num_msg=null;
	static int cadaCuanto=10;

	static String vmIP = ConsoleCore.VoiceMail.vmIP;
	static String vmBox= ConsoleCore.VoiceMail.vmBox;
	/**
	 * This runs once when the class is loaded. An exception here fails class initialisation, and
	 * then no method of the class can be used.
	 */
	static String miPassword = ConsoleCryptoManager.decryptUsingPass(
			ConsoleCore.VoiceMail.vmPass, ConsoleCore.VoiceMail.vmPrivateKey); 
	static String vmPass = miPassword;
	
	public static void main(String[] args) {
		// vmBox must parse as an integer, or Integer.valueOf throws NumberFormatException.
		System.out.println("vm started");

		// download for one fixed box
		downloadBox(Integer.valueOf(ConsoleVoiceMailDownloader.vmBox));
	}

	/*
	 *  Convert simple password string user to voice mail password byte array
	 *  or return null if password is wrong size.
	 */
	public static byte[] getVoiceMailPass(String simplePassString)
	{
		byte[] type = null;
		
		// Only exactly six characters are accepted, and a null string throws here. Each character
		// is shifted down by the code of '0', so "907142" becomes {9,0,7,1,4,2}.
		if (simplePassString.length() != 6)
			return type;

		type = new byte[simplePassString.length()];
		
		for(int i=0;i<simplePassString.length();i++)
			type[i] = (byte) ((simplePassString.charAt(i)) - ((byte) 0x30));
		
		return type;
	}

	/*
	 *  Download messages for a given box
	 */
	public static void downloadBox(int box) 
	{
		ConsoleManager.initializePaths();
		String PATH = ConsoleManager.resURL + 
			ConsoleCore.VOICEMAIL_PATH;
		NetAudio na = null;
		
		try {
			//casilla / 103 ... 
			System.out.println("<Box:"+String.valueOf(box)+">");
			
			na = new NetAudio(vmIP,box,getVoiceMailPass(vmPass));
			int[] unread= na.GetUnreadMsgsIndex(); // get unread
			System.out.println(" === No leídos: "+unread.length+" ====");

			for(int i=0;i<unread.length;i++)
				System.out.println("Mensaje "+(i+1)+": "+unread[i]);
			
			for(int i=0;i<unread.length;i++)
			{
				System.out.println("§Box "+box+": Bajando mensaje "+(i+1)+
						" de "+unread.length);
				
				// convert and store named vm-[box].[message id].wav
				byte[] info2 = na.GetMessageInfo(unread[i]);
				byte[] rawwav = na.GetMessageAudioData(unread[i]);
				
				NVMMessage msg = new NVMMessage();
				msg.setHeaderData(info2);
				msg.setRawAudioData(rawwav);
				// Named by the message's id, so a later round writes each message over its own
				// file only.
				msg.saveAudioAsWav(PATH + "vm-" + box + "." + unread[i] + 
						".wav");
			}
		} catch (Exception e) { System.out.println("Error: "+e); }
		
		// An exception stops the remaining messages of this box, but the connection is still
		// closed here.
		if (na != null)
			na.Close();
	}

	
	/*
	 * Download messages for all configured boxes
	 */
	public static void download () 
	{
		System.out.println("startup"); 
		num_msg = new int[casillas.length];
		
		for(int i=0;i<num_msg.length;i++) num_msg[i]=0; // por inicializar...

		// This never returns. Boxes are polled 500 ms apart, then the loop waits cadaCuanto
		// seconds (10 gives 10000 ms) before the next round, and interruptions are ignored.
		while(true)
		{
			System.out.println("==> PREGUNTANDO"); // cada 10 seg pregunta...
			System.out.println(""); // cada 10 seg pregunta...

			for (int box = 0; box < casillas.length; box++)
			{
				downloadBox(casillas[box]);
				try { Thread.sleep(500); } catch(Exception e) {}
			}
			
			// some delay until the next round
			try { Thread.sleep(1000 * cadaCuanto); } catch(Exception e) {}
		 }
	}
}
