package core2;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import javax.swing.JFrame;
import javax.swing.JPanel;

// **************************************************************************************************
public class ConsoleManager extends JPanel {
    /**
     * Static reference used by requestDeviceAction and requestEnviaMensaje; it must be assigned
     * before either runs.
     */
    public static ConsoleManager consoleManager = null;

	/**
	 * All requests share BufSalida and write it from index 0, so a frame must be sent before the
	 * next request starts building.
	 */
	public ConsoleCore consoleCore = new ConsoleCore();

	/**
	 * Indexed by position; prog_internos on the next line is indexed by base minus 100.
	 */
	public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX]; // registro de números de internos
    public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX]; // registro de programación de internos

    private ConsoleSocketClient socketClient;

    public static String currentLookAndFeel = null;

    private JFrame frame = null;

    // **********************************************************************************************
    public void requestAgendaGeneral() {
        // Every frame starts with 0xFC (252), then a length byte that counts the bytes after it,
        // then the command; here only the command follows, so the length is 1.
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x01;  // Longitud
        consoleCore.BufSalida[bl++] = 0x21;  //b100_001=33
        System.out.println("<requestAgendaGeneral|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestAgendaIndividual() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x02;  // Longitud
        consoleCore.BufSalida[bl++] = 0x22;  //b100_010=34
        // Extensions go on the wire as base minus 100, so 105 becomes 5; the byte cast keeps only
        // the low 8 bits.
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);

        ConsoleCore.TraceInfo.trace(11,"<requestAgendaIndividual|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLicenseInfo() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x08;  // Longitud
        consoleCore.BufSalida[bl++] = (byte) 0x99;  // b1001_1001=153=0x99
        consoleCore.BufSalida[bl++] = (byte) getMiInternoReducido();

        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[0];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[1];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[2];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[3];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[4];
        consoleCore.BufSalida[bl++] = ConsoleCore.License.MAC[5];

        ConsoleCore.TraceInfo.trace(11,"<requestLicenseInfo|" + bl + ">");
        socketClient.send(consoleCore.BufSalida, bl);
        // Status becomes 1 (en proceso) only after send returns; this frame is not dumped with
        // showBufferContent.
        consoleCore.processLicenseInfoStatus = 1; // en proceso
        System.out.println("#requestLicenseInfo<st=" + consoleCore.processLicenseInfoStatus + ">");
    }

    // **********************************************************************************************
    public void requestLLamaInterno(int nro_interno) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x03;  // Longitud
        consoleCore.BufSalida[bl++] = 0x01;  //b1
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_interno;
        System.out.println("<requestLLamaInterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }
    
    // **********************************************************************************************
    public void requestEnviaProgDndDesvios(int[] progREQ) { 
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x04; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        // progREQ needs at least two entries; the Ex form below needs three and declares length 5.
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        System.out.println("<requestEnviaProgDndDesvios|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEnviaProgDndDesviosEx(int[] progREQ) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x05; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        consoleCore.BufSalida[bl++] = (byte) progREQ[2];
        System.out.println("<requestEnviaProgDndDesviosEx|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void changeElementStatus(int nro_interno, int property) {
    	int progREQ[] = new int[2];
    	// nro_internos is indexed by the position passed in, but prog_internos by base minus 100,
    	// so the base must lie between 100 and 100 + INTERNOS_MAX - 1.
    	int base = nro_internos[nro_interno].getBase();
    	int idx = base-100;
    	progREQ[0] = prog_internos[idx].progLSB;
    	if(!ConsoleCore.PBX.pbxDndAltMode) {
        	// Property goes into bits 3-6, and bits 0-2 and 7 of progMSB are kept, so property
        	// must be 0-15; property 2 with progMSB 0xFF gives 0x10 | 0x87 = 0x97.
        	progREQ[1] = ((property << 3) & 0x78) | (prog_internos[idx].progMSB & 0x87);  
    	}
    	else {
        	// In the alternate mode property fills the high nibble and the low nibble of progMSB
        	// is kept; property 2 with progMSB 0xFF gives 0x20 | 0x0F = 0x2F.
        	progREQ[1] = ((property << 4) & 0xf0) | (prog_internos[idx].progMSB & 0x0f);  
    	}
        
        System.out.printf("#changeElementStatus<base:%d|%d> progREQ:<%X|%X>\n",base,property,progREQ[0],progREQ[1]);
        // The frame is addressed to the element's own base rather than this console's, and the DND
        // and forwarding state is requested right after it.
        requestEnviaProgStatus(progREQ,base,property);
        requestDndDesvios();
    }
    
    public void changeDelayedElementStatus(int nro_interno, int property) {
    	// Blocks the caller's thread for 5 s; an interrupt only ends the wait early and the status
    	// is still sent.
    	try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {}
    	changeElementStatus(nro_interno, property);
    }

    // **********************************************************************************************
    public void requestEnviaProgStatus(int[] progREQ, int base, int property) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x04; // Longitud
        consoleCore.BufSalida[bl++] = 0x25; // b100_101
        // The extension byte comes from the base argument, not from this console's miInternoBase.
        consoleCore.BufSalida[bl++] = (byte)(base-100);
        consoleCore.BufSalida[bl++] = (byte) progREQ[0];
        consoleCore.BufSalida[bl++] = (byte) progREQ[1];
        System.out.printf("<requestEnviaProgStatus|%d>",bl);
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaNroAgenda(String destino) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        consoleCore.BufSalida[bl++] = 0x04;  // Longitud
        // 7 + (4 << 3) = 7 + 32 = 39 = 0x27.
        consoleCore.BufSalida[bl++] = 7 + (4 << 3);  // b100_111=39
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);  
        // Only the first two characters are sent, so destino needs at least two; a shorter string
        // throws StringIndexOutOfBoundsException.
        consoleCore.BufSalida[bl++] = (byte) (((int) destino.charAt(0)) - 0x30); // diezmiles
        consoleCore.BufSalida[bl++] = (byte) (((int) destino.charAt(1)) - 0x30); // miles
        System.out.println("<requestLLamaNroAgenda|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestCapturarInterno(int nro_interno) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x28; // b101_000
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        // Unlike requestLLamaInterno, the target is sent as its base minus 100, looked up from its
        // position.
        consoleCore.BufSalida[bl++] = (byte) (nro_internos[nro_interno].getBase() - 100);
        // BufSalida[4] is the target byte just written.
        System.out.println("<requestCapturarInterno|" + bl + ">captura:[" + consoleCore.BufSalida[4] + "]");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaNroAgendaPC(String numLlamado) {
        int bl = 0;
        final int MAXNUM = 16;
        int i, len = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; //#
        // 0x12 = 18 counts the command, the own-extension byte and exactly 16 digit slots, so
        // numLlamado must hold at most 16 digits to match it.
        consoleCore.BufSalida[bl++] = 0x12;  // Longitud
        consoleCore.BufSalida[bl++] = (byte) 0x29;  // b101_001=41
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);  
        len = numLlamado.length();
        for (i = 0; i < len; i++) {
            // Each digit character becomes its value, so '7' is sent as 7.
            consoleCore.BufSalida[bl++] = (byte) (((int) numLlamado.charAt(i)) - 0x30); 
        }
        if (len < MAXNUM) {
            for (i = len; i < MAXNUM; i++) {
                // Unused slots are padded with 0xF, so a number of up to 16 digits always gives a
                // 20-byte frame.
                consoleCore.BufSalida[bl++] = 0xf;  // no hay mas digitos
            }
        }
        System.out.println("<requestLLamaNroAgendaPC|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestTomaLinea(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x02; // b10
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestTomaLinea|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDeviceAction(int accion) {
        // Goes through the static consoleManager, which must be assigned first. For 1 and 2 the
        // same key opens the lock while bTomaPortero is set and otherwise takes the door phone;
        // any other value does nothing.
        switch (accion) {

            case 1: {
            	if (ConsoleCore.bTomaPortero) 
            	{
                    consoleManager.setStatus("Abre Cerradura (1)");
                    consoleManager.requestAbreCerradura(1);
            	}
            	else 
            	{
                    consoleManager.setStatus("Toma Portero (1)");
                    consoleManager.requestTomaPortero(1);
            	}
            }
            break;
            
            case 2: {
            	if (ConsoleCore.bTomaPortero) 
            	{
                    consoleManager.setStatus("Abre Cerradura (2)");
                    consoleManager.requestAbreCerradura(2);
            	}
            	else 
            	{
                    consoleManager.setStatus("Toma Portero (2)");
                    consoleManager.requestTomaPortero(2);
            	}
            }
            break;
            
            case 3: {
                consoleManager.setStatus("Busca-Personas");
                // Door phone number 0 is used for the paging action.
                consoleManager.requestTomaPortero(0);
            }
            break;
            
            case 4: {
                consoleManager.setStatus("Diurno-Nocturno");
                consoleManager.requestDiurnoNocturno();
            }
            break;
            
            default: {
            }
        }
    }

    // **********************************************************************************************
    public void requestTomaPortero(int nro_portero) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x03; // b11
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_portero;
        System.out.println("<requestTomaPortero|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestAbreCerradura(int nro_cerradura) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x05; // b101
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_cerradura;
        System.out.println("<requestAbreCerradura|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEstacionarExterno() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x02; // Longitud
        consoleCore.BufSalida[bl++] = 0x06; // b110 Estacionar
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestEstacionarExterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestEstacionar() {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x02; // Longitud
        consoleCore.BufSalida[bl++] = 0x06; // b110
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        System.out.println("<requestEstacionar|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDesestacionarExterno(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x07; // b111
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestDesestacionarExterno|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestDesestacionar(int nro_linea) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x07; // b111
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_linea;
        System.out.println("<requestDesestacionar|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

    // **********************************************************************************************
    public void requestLLamaGrupo(int nro_grupo) {
        int bl = 0;
        consoleCore.BufSalida[bl++] = (byte) 252; // #
        consoleCore.BufSalida[bl++] = 0x03; // Longitud
        consoleCore.BufSalida[bl++] = 0x08; // b1000
        consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoBase - 100);
        consoleCore.BufSalida[bl++] = (byte) nro_grupo;
        System.out.println("<requestLLamaGrupo|" + bl + ">");
        showBufferContent(bl);
        socketClient.send(consoleCore.BufSalida, bl);
    }

	// **********************************************************************************************
	public void requestEnablePhoneRoom(int nro_interno, boolean habilita) {
		int bl = 0;
		int lastByte = 0;
		int byteCode = 0;

		if (habilita)
			byteCode = 0xC0;
		else
			byteCode = 0xC1;

		consoleCore.BufSalida[bl++] = (byte) 0xFC; // #
		consoleCore.BufSalida[bl++] = 0x04; // Longitud
		consoleCore.BufSalida[bl++] = 0x2B; // b101011
		consoleCore.BufSalida[bl++] = 0x55;
		// nro_interno here is already a base number, so 100 is subtracted from it directly.
		consoleCore.BufSalida[bl++] = (byte) (nro_interno - 100);
		consoleCore.BufSalida[bl++] = (byte) byteCode;
		System.out.printf("<requestEnablePhoneRoom|%d>", bl);
		showBufferContent(bl);
		socketClient.send(consoleCore.BufSalida, bl);
		// The calling thread blocks for 2 s before the lock state is requested; an interrupt is
		// swallowed and the request still goes out.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {}
		requestBloqueosLU();
	}

    // **********************************************************************************************
    public void setHotelCheckInOnRoom(int nro_interno) {
        // Status is sent first, then the phone frame, which itself pauses 2 s before requesting
        // the lock state.
        setHotelCheckedInRoom(nro_interno);
        setHotelEnablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelCheckOutOnRoom(int nro_interno) {
        setHotelCheckedOutRoom(nro_interno);
        setHotelDisablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelCheckedInRoom(int nro_interno) {
        // Property codes used here: 0 free clean, 1 checked out, 2 checked in, 3 occupied clean or
        // clean, 4 revised, 5 out of service.
        changeElementStatus(nro_interno, 2);
    }

    // **********************************************************************************************
    public void setHotelCheckedOutRoom(int nro_interno) {
        changeElementStatus(nro_interno, 1);
    }

    // **********************************************************************************************
    public void setHotelFreeCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 0);
    }

    // **********************************************************************************************
    public void setHotelOccupiedCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 3);
    }

    // **********************************************************************************************
    public void setHotelCleanRoom(int nro_interno) {
        changeElementStatus(nro_interno, 3);
    }

    // **********************************************************************************************
    public void setHotelRevisedRoom(int nro_interno) {
        changeElementStatus(nro_interno, 4);
    }

    // **********************************************************************************************
    public void setHotelOutOfServiceRoom(int nro_interno) {
        changeElementStatus(nro_interno, 5);
        setHotelDisablePhoneRoom(nro_interno);
    }

    // **********************************************************************************************
    public void setHotelEnablePhoneRoom(int nro_interno) {
        requestEnablePhoneRoom(nro_internos[nro_interno].getBase(), false);
    }
      
    // **********************************************************************************************
    public void setHotelDisablePhoneRoom(int nro_interno) {
        requestEnablePhoneRoom(nro_internos[nro_interno].getBase(), true);
    }

	// **********************************************************************************************
	public void requestEnviaMensaje(int position) {
		int bl = 0, index = 0;
		String texto = null, nameLabel = null;

		index = position;

		// position indexes elementos and is also sent as the destination byte; this relies on the
		// static consoleManager being set.
		nameLabel = consoleManager.elementos[index].labelText;
		System.out.println("<requestEnviaMensaje:" + "|" + nameLabel + "|" + index + ">");

		texto = showInputAreaForMessage(nameLabel); // obtiene texto a enviar
		// A null from the input dialog means cancelled: nothing is sent and no confirmation wait
		// starts.
		if (texto == null) {
			System.out.println("<requestEnviaMensaje:mensaje cancelado>");
			return;
		}

		int bi = 0, be = 0;
		int len = texto.length();

		// primer bloque:

		consoleCore.BufSalida[bl++] = (byte) (0xFE); //#
		// The length fits in one byte only while the text is at most 252 characters.
		consoleCore.BufSalida[bl++] = (byte) (3 + len); // Longitud
		consoleCore.BufSalida[bl++] = (byte) (0xA1); // comando
		consoleCore.BufSalida[bl++] = (byte) position; // destino de mensaje
		consoleCore.BufSalida[bl++] = (byte) (consoleCore.miInternoPosicion); // origen de mensaje

		// texto:
		for (bi = 0; bi < len; bi++) {
			// Each char is cast to a byte, so only its low 8 bits are sent.
			consoleCore.BufSalida[bl++] = (byte) ((int) texto.charAt(bi));
		}

		System.out.println("<requestEnviaMensaje|" + bl + ">");

		showBufferContent(bl);
		// The message goes to the limited broadcast address, and serverAddress keeps this value
		// after the call.
		socketClient.serverAddress = new String("255.255.255.255");
		socketClient.send(consoleCore.BufSalida, bl);

		// The confirmation wait starts only after the frame has been sent.
		beginWFC(position);
	}

    // **********************************************************************************************
    // configura estado de wfc (wait for confirmation)
    // **********************************************************************************************
    public void beginWFC(int position) {
        System.out.println("#beginWFC");
        consoleCore.bEnableWFC = true;
        // lastWFC records which position the pending confirmation belongs to.
        consoleCore.lastWFC = position;
    }

    // **********************************************************************************************
    public void abortWFC() {
        System.out.println("#abortWFC");
        // Clears the wait without the lost-confirmation handling that endofWFC runs.
        consoleCore.bEnableWFC = false;
    }

    // **********************************************************************************************
    public void endofWFC() {
        System.out.println("#endofWFC");
        consoleCore.bEnableWFC = false;
        processConfirmacionPerdida();
    }
    
    // **********************************************************************************************
    public Point getStartupLocation() {

        final int offsetX = -200;
        final int offsetY = 27;
        Point newLocation;

        newLocation = new Point();
        JFrame mainFrame = getFrame();
        GraphicsConfiguration gc = mainFrame.getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Dimension myBounds = mainFrame.getSize();

        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

        // Centres the frame on the screen of its graphics configuration; if the frame is wider or
        // taller than that screen it is aligned to the screen's edge instead. A 1920x1080 screen
        // at 0,0 and an 800x600 frame give 560,240.
        int x = (bounds.width < myBounds.width) ? bounds.x : (bounds.x + ((bounds.width / 2) - (myBounds.width / 2)));
        int y = (bounds.height < myBounds.height) ? bounds.y : (bounds.y + ((bounds.height / 2) - (myBounds.height / 2)));
        // Keeps the top edge at or below the screen's top inset.
        if (y < insets.top) {
            y = insets.top;
        }

        // Subtracting the negative offset moves the point 200 right, and the other moves it 27 up;
        // the example above ends at 760,213.
        newLocation.x = x - offsetX;
        newLocation.y = y - offsetY;
        return newLocation;
    }
    
    // **********************************************************************************************
    public void updateTablePaneSize() 
    {
        JFrame mainFrame = null;
        Point newLocation = new Point();

        try
        {
            int width=0,height=0,xp=0,yp=0,xc=0,yc=0;

            // intenta recuperar parametros de localizacion y tamano del panel de teclas desde las preferencias
            // si no pudo, pone defaults y los guarda en las preferencias
            mainFrame = getFrame();
            
            // A blank preference gets the default, which is written back so later reads find a
            // value.
            if(ConsoleCore.ui_preferences.widthTablePane==null || ConsoleCore.ui_preferences.widthTablePane.isEmpty()) 
		    {
            	width = ConsoleCore.ConsoleGUI_PREFERRED_WIDTH;
            	ConsoleCore.ui_preferences.widthTablePane = String.valueOf(width);
		    }
            else
		    {
            	// A non-numeric preference throws NumberFormatException; the catch below logs it
            	// and skips every later step, including setVisible and the look-and-feel update.
            	width = Integer.valueOf(ConsoleCore.ui_preferences.widthTablePane);
		    }

            if(ConsoleCore.ui_preferences.heightTablePane==null || ConsoleCore.ui_preferences.heightTablePane.isEmpty()) 
		    {
            	height = ConsoleCore.ConsoleGUI_PREFERRED_HEIGHT;
            	ConsoleCore.ui_preferences.heightTablePane = String.valueOf(height);
		    }
            else
		    {
            	height = Integer.valueOf(ConsoleCore.ui_preferences.heightTablePane);
		    }

            // The default position uses the frame's current size, not the width and height read
            // above, which are applied only later.
            newLocation = getStartupLocation(); // calcula x,y de acuerdo al propio layout
            xc=newLocation.x;
            yc=newLocation.y;

            if(ConsoleCore.ui_preferences.xTablePane==null || ConsoleCore.ui_preferences.xTablePane.isEmpty()) 
		    {
            	xp = xc;
            	ConsoleCore.ui_preferences.xTablePane = String.valueOf(xp);
		    }
            else
		    {
            	xp = Integer.valueOf(ConsoleCore.ui_preferences.xTablePane);
		    }

            if(ConsoleCore.ui_preferences.yTablePane==null || ConsoleCore.ui_preferences.yTablePane.isEmpty()) 
		    {
            	yp = yc;
            	ConsoleCore.ui_preferences.yTablePane = String.valueOf(yp);
		    }
            else
		    {
            	yp = Integer.valueOf(ConsoleCore.ui_preferences.yTablePane);
		    }

            ConsoleCore.TraceInfo.trace(3,"#updTPS:<"+ConsoleCore.ui_preferences.widthTablePane+"><"+ConsoleCore.ui_preferences.heightTablePane+"><"+ConsoleCore.ui_preferences.xTablePane+"><"+ConsoleCore.ui_preferences.yTablePane+">");

            Dimension newSize = new Dimension( width,height);
            newLocation.x=xp;
            newLocation.y=yp;

            // Location and size are set before the frame is shown.
            mainFrame.setLocation(newLocation);
            mainFrame.setSize(newSize);
            mainFrame.setVisible(true);

            updateLookAndFeel();
            updateThemesMenu(currentLookAndFeel);
        }
        catch(Exception e)
        {
            System.out.println("e(uTPS):"+e.getMessage());
        }
    }
}
