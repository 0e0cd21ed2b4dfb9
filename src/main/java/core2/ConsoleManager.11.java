package core2;
import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.DatagramPacket;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 *
 * Manager de la consola virtual.
 */

public class ConsoleManager extends JPanel 
{
    /**
     * Response flags; index 5 is set once the flexible table has been processed.
     */
    public boolean rsp[] = new boolean[16];

	//#para cambiar el host por PassThrough
	public boolean passThroughData = false;
	public int passThroughDataCounter = 0;

    public ConsoleCore consoleCore = new ConsoleCore();
    /**
     * Both arrays start with null slots, which must be filled before processBaseFlexibles runs.
     */
    public ConsoleCore.elements elementos[] = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.base_flexibles nro_internos[] = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
    
    public static boolean ignoreSocket = false;
    /**
     * Static, so shared by every instance. It starts true so status updates are ignored until
     * processBaseFlexibles has built the table.
     */
    public static boolean ignoreUpdate = true;    //Mientras no se actualize una vez no actualice
    public int consoleStatus = 0;
    
    public static ConsoleTrayContext appTray;
    private JPopupMenu popupTray;

    JMenuItem trayMenuItem[] = new JMenuItem[10];

    /**
     * Decodes the extension table. After a 3-byte header, each 2-byte pair is one flexible number.
     * With onTheFly 0 a full block fills slots from 0; with onTheFly 1 a 48-byte block fills slots
     * 120 to 143. Every slot touched must already hold an object, or the catch at the end only
     * logs the failure.
     */
    public void processBaseFlexibles(int inputBuffer[],int onTheFly /*0:bloque actual,1:bloque nuevo*/)
    {
        int i,e;

        int mylial = 0;

        int a;
        int b;

        int posReal = 0;
        int operadora = 0;

        int j=0;

        try
        {
            ConsoleCore.TraceInfo.trace(12, "#processBaseFlexiblesStatus:" + "|"
					+ (inputBuffer.length-3) + "|extn:" + onTheFly + "|bIsNexoTKX:|" + ConsoleCore.bIsNexoTKX + "|");
            
            if (onTheFly == 0)
            {
                // The payload length (packet minus 3 header bytes) identifies the PBX model.
                // mylial is payload + 2, so the loop starting at index 3 reads exactly payload/2
                // pairs: 240 bytes give 120 pairs and 24 give 12. A mismatch with the configured
                // model records an error code, but parsing still goes on.
                if ((inputBuffer.length-3)==240)
				{
					mylial=242;
					if (ConsoleCore.bIsNexoTKX == false) { System.out.println("ERROR_PBX_CONFIGURATION4\n"); ConsoleCore.errorPbxCode = 46; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==192)
				{
					mylial=194;
					if (ConsoleCore.bIsTekna == false) { System.out.println("ERROR_PBX_CONFIGURATION1\n"); ConsoleCore.errorPbxCode = 39; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==48)
				{
					mylial=50;
					if ((ConsoleCore.bIsSelenia == false) && (ConsoleCore.bIsNexoSLX == false)) { System.out.println("ERROR_PBX_CONFIGURATION2\n"); ConsoleCore.errorPbxCode = 40; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				if ((inputBuffer.length-3)==24)
				{
					mylial=26;
					if (ConsoleCore.bIsNexo412 == false) { System.out.println("ERROR_PBX_CONFIGURATION3\n"); ConsoleCore.errorPbxCode = 43; ConsoleCore.bErrorPbxConfiguration = true; }
				}
				// With an unknown length mylial stays 0 and the loop reads nothing. The code below
				// still runs on whatever the slots already held.
				if (mylial==0)
				{
					System.err.printf("#e[processBaseFlexibles]:Paquete de longitud incorrecta:|len:%d|\n", (inputBuffer.length-3));
				}
            }

            // The second block has no length check, so the buffer needs at least 51 bytes (3
            // header + 48 data).
            if (onTheFly == 1) mylial = 50;
            

            if (onTheFly == 1)
            {
            posReal = 120;

            for (i=3;i < mylial;i+=2)
            {

                b = inputBuffer[i+1];

				// Bit 7 of the high byte flags the operator's slot, and only the low nibble is
				// kept as the hundreds digit. If several pairs carry the flag the last one wins;
				// if none does, slot 0 is used.
				if(0x80 == (b & 0x80))
                {
                    b = (b & 0x0F);
                    operadora = posReal;
                }

                a = inputBuffer[i];

				// The low byte is packed decimal, one digit per nibble: 0x47 becomes 4*10+7 = 47.
				a = (a>>4)*10 + (a%16);

				// The flexible is the high byte times 100 plus the low byte. The pair 0x47,0x82
				// gives 2*100+47 = 247 and marks this slot as the operator's. A high byte without
				// bit 7 is used whole, so 0x10 gives 1000 or more and the slot is later disabled.
				nro_internos[posReal].setFlexible((b*100)+a);

                posReal++;
            }
            }
            
            if (onTheFly == 0)
            {
			posReal = 0;
            for (i=3;i < mylial;i+=2)
            {

                b = inputBuffer[i+1];

				if((0x80 == (b & 0x80)))
                {
                    b = (b & 0x0F);
                    operadora = posReal;
                }

                a = inputBuffer[i];

				a = (a>>4)*10 + (a%16);

				nro_internos[posReal].setFlexible((b*100)+a);

                posReal++;
            }
            }


            // Operadora is taken only while it is 0, so later blocks never overwrite it.
            if (consoleCore.Operadora == 0)
            {
                consoleCore.Operadora = nro_internos[operadora].getFlexible();
            }


            // Sorting and tooltips run once per complete table. For NexoTKX this happens only
            // after the second block (slots 120 and up) arrives; for every other model it happens
            // right after the first block.
            if ((ConsoleCore.bIsNexoTKX == true && onTheFly == 1) || (ConsoleCore.bIsNexoTKX == false && onTheFly == 0))
            {
            processSort();

            System.out.printf("#processSort|INTERNOS_MAX:%d|sorted:%d|\n", ConsoleCore.INTERNOS_MAX, consoleCore.sortedInternos);

            //Ajusta las bases y arma el tooltip de cada interno
            for (e=0;e<ConsoleCore.INTERNOS_MAX;e++)
            {
                nro_internos[e].setBase(nro_internos[e].getBase() + 100);

                // 999 is the disabled marker, and any larger value is clamped to it.
                if (nro_internos[e].getFlexible() > 999)		//Se deshabilita el flexible
                {
                    nro_internos[e].setFlexible(999);
                    elementos[e].toolTipText = "deshabilitado (" + (e+1) + ")";
                }
                else
                {
					// j counts enabled entries in sorted order, and those past sortedInternos are
					// disabled as well. Enabled tooltips are numbered by j, disabled ones by slot
					// position e+1.
					j++;
					
					if (j<=consoleCore.sortedInternos)
					{
						elementos[e].toolTipText = "Flexible: " + nro_internos[e].getFlexible() + " - Base: " + nro_internos[e].getBase() + " (" + j + ")";
					}
					else
					{
                    nro_internos[e].setFlexible(999);		//cantidad en exceso, no mostrar
					elementos[e].toolTipText = "deshabilitado (" + (e+1) + ")";
					}
                }

				ConsoleCore.infoCore[e].toolTipText = elementos[e].toolTipText;
            }

			getMiInternoBase();
                consoleCore.processBaseFlexiblesStatus = 4;
                rsp[5] = true;
                // Until this point parserDatagramPacket drops status packets 128 and 151.
                ignoreUpdate = false;    //A partir de aqui puede actualizar el por que tiene los flexibles correctos.
            }
        }
        catch (Exception ex) { System.out.println("e(pBF):"+ex.getMessage()); }
    }

    public void processPacketInfo()
    {
        // Counts accepted packets while WFC is enabled and calls endofWFC once the count passes
        // limitWFC. The count restarts at 0 only on a packet received while WFC is disabled.
        if(consoleCore.bEnableWFC == true) {
            consoleCore.counterWFC++;
            if(consoleCore.counterWFC > consoleCore.limitWFC){
                endofWFC();
            }
        } else {
            consoleCore.counterWFC = 0;
        }
        // Prints one dot per packet. The counter argument has no format specifier and is ignored.
        System.out.printf(".", consoleCore.counterWFC);        
    }

    /**
     * The license reply is family 0xFB with type 0x99 (153), the same reply that case 153 handles.
     */
    public boolean isRSP_LICENSE_INFO(byte[] inputBuffer)
    {
        boolean l = false;
        if (consoleCore.toUbyte(inputBuffer[0]) == 0xfb)
            if (consoleCore.toUbyte(inputBuffer[2]) == 0x99) l = true;
        return l;
    }

    public void showBuffer(int[] inputBuffer)
    {
        int i = 0;
        String buffer = "#:|";

        for (i=0;i < inputBuffer.length;i++) buffer += String.format("%02X|", inputBuffer[i]);
        System.out.printf("%s\n<%d>\n", buffer, inputBuffer.length);
    }
    public void showBBuffer(byte[] inputBuffer)
    {
        int i = 0;
        String buffer = "-->|";

        for (i=0;i < inputBuffer.length;i++) buffer += String.format("%02X|", inputBuffer[i]);
        System.out.printf("%s\n<%d>\n", buffer, inputBuffer.length);
    }
    
    /**
     * Synchronized so packets are decoded one at a time on this instance. buffer[0] selects the
     * family (251 standard replies, 254 extended) and buffer[2] selects the reply type.
     */
    public synchronized void parserDatagramPacket(DatagramPacket dp, byte[] inputBuffer)
    {
        if (ignoreSocket == true) return;

        if (ConsoleCore.consoleStatus < ConsoleCore.STATUS_PARSERTHRESHOLD)
        {
			// isRSP_LICENSE_INFO reads bytes 0 and 2, so a packet shorter than 3 bytes throws
			// here.
			if (isRSP_LICENSE_INFO(inputBuffer) == false)
			{
            System.out.println("+");
            return;    //Antes del umbral solo se acepta la info de licencia
			}
        }

        // Only dp.getLength() bytes are copied, because inputBuffer can be longer than the
        // datagram received. Each byte becomes 0..255, so the case labels compare as unsigned
        // values.
        int buffer[] = new int[dp.getLength()];
        int i;

        for (i=0;i < dp.getLength();i++)
        {
            buffer[i] = consoleCore.toUbyte(inputBuffer[i]);
        }

        // This local shadows the rsp flag array field.
        int rsp = 0;

        rsp = buffer[0];
        
		// Saving the old flag first keeps a record of whether the previous packet had also come
		// from the LAN.
		ConsoleCore.lastReplyFromLAN = ConsoleCore.replyFromLAN;

		ConsoleCore.replyFromLAN = true;
        
        processPacketInfo();
        
        switch(rsp)
        {
            case 251:
                switch (buffer[2])
                {
                    case 128:
						if (!ignoreUpdate)
						{
							updateLineBarStatus(buffer);
							updateTablePaneStatusInternos(buffer);
							updateDeviceBarStatus(buffer);
						}
                    break;
                    
                    case 129:
                        processBaseFlexibles(buffer,0);
                        break;

                    case 141:
                        processBaseFlexibles(buffer,1);
                        break;

                    case 130:
                        processCallerID(buffer,9);
                        break;

                    case 131:
						processAgendaGeneral(buffer,0);
					break;

					case 132:
						processAgendaGeneral(buffer,1);
					break;

					case 134:
						processAgendaGeneral(buffer,2);
					break;

					case 135:
						processAgendaGeneral(buffer,3);
					break;

                    case 144:
                        processCallerIDExterno(buffer);
                        break;
                    
                    case 145:
                        processParking(buffer);
                        break;

                    case 139:
                        showBuffer(buffer);
                        processNumeroDesvios(buffer,0);
                    break;

                    case 140:
                        showBuffer(buffer);
                        processNumeroDesvios(buffer,1);
                    break;
                    
                    case 149:
                        processBloqueosLU(buffer);
                        break;

                    case 150:
                        processDespertadores(buffer,0);
                        break;

                    case 154:
                        processDespertadores(buffer,1);
                        break;

					case 137:
						showBuffer(buffer);
						if (ConsoleCore.bIsNexo412 == false)
						{
							processDndDesvios(buffer,0);
						}
						else
						{
							processDndDesvios(buffer,0);
						}
					break;

					case 138:
						showBuffer(buffer);
						processDndDesvios(buffer,1);
					break;

                    case 151:
						if (!ignoreUpdate)
						{
							processCentralInfo(buffer);
						}
                        break;

                    case 148:
                        processHotelRoomStatus(buffer);
                        break;

                    case 153:
                        processLicenseInfo(buffer);
                        break;

                    default:
                        showBuffer(buffer);
                        break;
                }
                break;

            case 254:
                switch (buffer[2])
                {
                    case 160:
                    processTextoAgenda(buffer);
                    break;

                    case 161:
                        for (i=0;i < buffer.length;i++)
                        {
                            System.out.printf("%02X|", buffer[i]);
                        }
                        processMensajeRecibido(buffer);
                    break;

                    case 162:
                        for (i=0;i < buffer.length;i++)
                        {
                            System.out.printf("%02X|", buffer[i]);
                        }
                       processConfirmacionRecibida(buffer);
                    break;

                    default:
                        System.out.println("default:parsingResponseExtended");
                        break;
                }
                break;

            default:
                String info = "#cmd_rsp:|";

                for (i=0;i < buffer.length;i++)
                {
                    info += String.format("%02X|", buffer[i]);
                }
                if (ConsoleCore.ui_behaviour.setProxyServerOnStartup == true)
                {
                    // Both sides are narrowed to signed bytes, so extension 200 and a byte of 0xC8
                    // compare equal as -56.
                    byte key8bits = (byte)consoleCore.miInternoReducido;
                    if ((buffer[0] == 252 || buffer[0] == 251) && (buffer[2] == 0x99) && ((byte)buffer[3] != key8bits) && (passThroughData == false))
                    {
                        System.out.printf("pass_through:|%02X|%02X|%d|\n", key8bits, buffer[3], passThroughDataCounter);
                        requestProxyPassThrough(buffer);
                        passThroughDataCounter++;
                        // At most 16 requests are sent. After the 16th the counter reaches 16 and
                        // pass-through stops, and nothing in this class sets the flag back to
                        // false.
                        if (passThroughDataCounter > 15) passThroughData = true;
                    }
                }
                ConsoleCore.TraceInfo.trace(12, info);
                break;
        }
        
        if (consoleStatus == 1) consoleStatus = 0;
        return;
    }
    
    public void createMessageOnSystemTray()
    {
        //Mensaje informativo de uso
        String balloon[] = new String[5];
        String msg = "Consola:  click izq.\nHistorial:  doble click.\nMenu:  click der.";

        if (ConsoleCore.ConsolePlatform == 1) { }

        balloon[0] = "1";
        balloon[1] = "1";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = msg;
        balloon[4] = null;

        balloonInterface(balloon);
    }

    public void showTextMessageOnSystemTray(String remitente, String texto)
    {
        String balloon[] = new String[5];
        
        balloon[0] = "1";
        balloon[1] = "1";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = "Mensaje de " + remitente + ":\n" + texto;
        balloon[4] = "P";

        // On any other platform the text goes to a modal dialog instead.
        if (ConsoleCore.ConsolePlatform == 1) { balloonInterface(balloon); }
        else
        {
            JOptionPane.showMessageDialog(this, balloon[3]);
        }
    }

    public void showConfirmationOnSystemTray(String remitente, String mensaje)
    {
        String balloon[] = new String[5];

        balloon[0] = "1";
        balloon[1] = "2";
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = "Mensaje para " + remitente + ": " + mensaje + "\n";
        balloon[4] = null;

        if (ConsoleCore.ConsolePlatform == 1) { balloonInterface(balloon); }
        else
        {
            JOptionPane.showMessageDialog(this, balloon[3]);
        }
    }

    public void showMessageOnSystemTray(String mensaje)
    {
        showMessageOnSystemTray(mensaje, 2);
    }

    public void showMessageOnSystemTray(String mensaje, int tipo)
    {
        try {
        String balloon[] = new String[5];
        
        balloon[0] = "1";
        balloon[1] = String.valueOf(tipo);
        balloon[2] = "Nexo ConsolaVirtual";
        balloon[3] = mensaje;
        balloon[4] = "P";

        // On any other platform nothing is shown.
        if (ConsoleCore.ConsolePlatform == 1)
            balloonInterface(balloon);
        } catch (Exception e){
            System.out.println("e[showMessageOnSystemTray]:" + e.getMessage());
        }
    }

    public void performBeforeExit()
    {
        System.out.println("#performBeforeExit");

        ConsoleCore.setUserPreferences();
    }
    
    private void menuItemInfoActionPerformed(java.awt.event.ActionEvent evt)
    {
        System.out.println("<apptray:info>");
        ConsoleWebManager.showURLInfoDialog(ConsoleCore.getHTMLSupportInfo(), "Nexo ConsolaVirtual", 1);
    }

    /**
     * Metodo para determinar las acciones a tomar sobre el menu de opciones
     * en el system tray.
     */
    private String getOptionOnSystemTray(String command)
    {
        String cmd = command;

        // Both labels share a first letter with another item ("Configuración", "Versión"). They
        // are remapped to W and X before processTrayOption dispatches on the first character.
        if (command.equals("Ver cámara")) { cmd = "W"; }
        if (command.equals("Cerrar cámara")) { cmd = "X"; }

        return (cmd);
    }

    private void initializeAppTray()
    {
        appTray = new ConsoleTrayContext("Nexo ConsolaVirtual", "");
    }

    private void menuItemSalirActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Declining the dialog leaves the application running.
        if (!ConsoleCore.showConfirmWarningDialog("Esta operación detiene\nla consola virtual.\nDesea continuar?", "Nexo ConsolaVirtual")) return;

		System.out.println("<cnx:stopped>");
        System.exit(0);
    }
    
    /**
     * Dispatches on the first character of the menu text, so renaming an item changes which action
     * it triggers. An empty cmd throws.
     */
    public void processTrayOption(String cmd)
    {
        JFrame frame = this.getFrame();
        String key = cmd;

        //Accion:
        switch (key.charAt(0))
        {
            case 'R':
                frame.setVisible(true);
                frame.setExtendedState(JFrame.NORMAL);
                break;
            case 'M':
                frame.setExtendedState(JFrame.ICONIFIED);
                break;
            case 'A':
                updateApplicationSoftware();
                break;
            case 'I':
                    menuItemInfoActionPerformed(null);
                break;
            case 'W':
                viewCamera();
                break;
            case 'X':
                closeCamera();
                break;
            case 'P':
                showPlatformDialog();
                break;
            case 'V':
                showAboutDialog();
                break;
            case 'C':
                    showParametersDialog();
                break;
            case 'S':
                    // Preferences are saved before the exit confirmation, so they are written even
                    // when the user cancels.
                    performBeforeExit();

                    menuItemSalirActionPerformed(null);
                break;
            case 'D':
                debugFunctionTest();
                break;
            default:
                break;
        }
    }

     /**
     * Metodo para crear los elementos del menu de SystemTray.
     */
    private boolean initTrayComponents()
    {
        // Returns false without building the popup, which leaves popupTray null and the console
        // status unchanged.
        if (SystemTray.isSupported())
        {
            //Crear listener para el menu:
            ActionListener ani = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String s = ((JMenuItem)e.getSource()).getText();
                    ConsoleCore.TraceInfo.trace(16, "trayListener:|" + s + "|<" + s.charAt(0) + ">");
                    s = getOptionOnSystemTray(s);
                    processTrayOption(s);
                }
            };

            //Crear menu en el tray:
            popupTray = new JPopupMenu();

            trayMenuItem[0] = new JMenuItem("Restaurar");
            trayMenuItem[0].setIcon(new ImageIcon(this.createImageIcon("tray/service.png", "info").getImage()));
            trayMenuItem[0].addActionListener(ani);
            popupTray.add(trayMenuItem[0]);

            trayMenuItem[1] = new JMenuItem("Minimizar");
            trayMenuItem[1].addActionListener(ani);
            popupTray.add(trayMenuItem[1]);
            popupTray.addSeparator();

            trayMenuItem[2] = new JMenuItem("Ver cámara");
            trayMenuItem[2].setIcon(new ImageIcon(this.createImageIcon("tray/camera.png", "info").getImage()));
            trayMenuItem[2].addActionListener(ani);
            popupTray.add(trayMenuItem[2]);

            trayMenuItem[3] = new JMenuItem("Cerrar cámara");
            trayMenuItem[3].addActionListener(ani);
            popupTray.add(trayMenuItem[3]);
            popupTray.addSeparator();

            trayMenuItem[4] = new JMenuItem("Versión");
            trayMenuItem[4].setIcon(new ImageIcon(this.createImageIcon("tray/version.gif", "info").getImage()));
            trayMenuItem[4].addActionListener(ani);
            popupTray.add(trayMenuItem[4]);

            trayMenuItem[5] = new JMenuItem("Plataforma");
            trayMenuItem[5].setIcon(new ImageIcon(this.createImageIcon("tray/status.gif", "info").getImage()));
            trayMenuItem[5].addActionListener(ani);
            popupTray.add(trayMenuItem[5]);
            
            trayMenuItem[6] = new JMenuItem("Configuración");
            trayMenuItem[6].setIcon(new ImageIcon(this.createImageIcon("tray/tools.png", "info").getImage()));
            trayMenuItem[6].addActionListener(ani);
            popupTray.add(trayMenuItem[6]);
            popupTray.addSeparator();
            
            trayMenuItem[7] = new JMenuItem("Actualizar");
            trayMenuItem[7].setIcon(new ImageIcon(this.createImageIcon("tray/update.png", "info").getImage()));
            trayMenuItem[7].addActionListener(ani);
            popupTray.add(trayMenuItem[7]);

            trayMenuItem[8] = new JMenuItem("Info on-line");
            trayMenuItem[8].setIcon(new ImageIcon(this.createImageIcon("tray/info.gif", "info").getImage()));
            trayMenuItem[8].addActionListener(ani);
            popupTray.add(trayMenuItem[8]);

			if (ConsoleCore.DEBUG_CONFIG == true)
			{
				// Debug and Salir are not kept in trayMenuItem; only slots 0 to 8 are filled.
				JMenuItem menuItem = new JMenuItem("Debug");
				menuItem.addActionListener(ani);
				popupTray.add(menuItem);
			}
            popupTray.addSeparator();
            
            JMenuItem menuItem = new JMenuItem("Salir");
            menuItem.addActionListener(ani);
            popupTray.add(menuItem);

            ConsoleCore.consoleStatus = 40;
            showConsoleStatus();
            return true;
        }
        else
        {
            System.err.println("#systemTray:not available");
        }
        
        return false;
    }

    /**
     * Loops until 1 to 249 characters are entered. Cancelling makes the dialog return null, the
     * length check then throws, and the empty catch ends the loop and returns null.
     */
    public String showInputForMessage()
    {
        String cadena = null;

        try {
            do {
                cadena = JOptionPane.showInputDialog(this.getDemoPanel(), this.getString("ConsoleGUI.InputMessageDialog.Request"));
                
                if ((cadena.length()==0) || (cadena.length()>249)) JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.InputMessageDialog.ErrorEmpty"), this.getString("ConsoleGUI.InputMessageDialog.ErrorTitle"), JOptionPane.WARNING_MESSAGE);

            } while ((cadena.length() == 0) || (cadena.length() > 249));

        } catch (Exception e){}

        return cadena;
    }

    public String showInputAreaForMessage(String interno)
    {
        String msg = null;    //Contenido del mensaje
        
        JTextArea doc = new JTextArea(5, 40);
        doc.setEditable(true);

        Object[] array = new Object[4];

            if(interno == null) {
                array[0] = this.getString("ConsoleGUI.InputAreaMessageDialog.Label1");
            } else {
                String s = this.getString("ConsoleGUI.InputAreaMessageDialog.Label3");
                array[0] = "<html>" + s + "&nbsp;<b>" + interno + "</b></html>";
            }
        array[1] = new JScrollPane(doc);
        array[2] = "\n";
        array[3] = this.getString("ConsoleGUI.InputAreaMessageDialog.Label2");

        String[] options = { this.getString("ConsoleGUI.InputAreaMessageDialog.Option1"),
                             this.getString("ConsoleGUI.InputAreaMessageDialog.Option3") };

        int operacion = JOptionPane.showOptionDialog(this.getDemoPanel(), array, this.getString("ConsoleGUI.InputAreaMessageDialog.Title"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, options, array[1]);

        // Only the first option returns the text. The second option, or closing the dialog (-1),
        // returns null.
        switch (operacion)
        {
            //Enviar mensaje
            case 0:
                msg = doc.getText();
                break;
        }
        
        return msg;
    }
    
    public void showDecisionDialog()
    {
        Object[] array = new Object[4];
        array[0] = this.getString("ConsoleGUI.DecisionDialog.Message");
        array[1] = new JTextField(this.getString("ConsoleGUI.DecisionDialog.TextField"));
        array[2] = "\n";
        array[3] = this.getString("ConsoleGUI.DecisionDialog.Message2");

        String[] options = { this.getString("ConsoleGUI.DecisionDialog.Option1"),
                           this.getString("ConsoleGUI.DecisionDialog.Option2"),
                           this.getString("ConsoleGUI.DecisionDialog.Option3"),
                           this.getString("ConsoleGUI.DecisionDialog.Option4") };

        int operacion = JOptionPane.showOptionDialog(this.getDemoPanel(), array, this.getString("ConsoleGUI.DecisionDialog.Title"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, options, options[0]);
        
        // Closing the dialog returns -1, which matches no case, so no reply is shown.
        switch(operacion)
        {
            case 0:    //Boton 1
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response1"));
                break;
            case 1:    //Boton 2
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response2"));
                break;
            case 2:    //Boton 3
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response3"));
                break;
            case 3:    //Boton 4
                JOptionPane.showMessageDialog(this.getDemoPanel(), this.getString("ConsoleGUI.DecisionDialog.Response4"));
                break;
        }
    }


    private JWindow splashScreen = null;
    private JLabel splashLabel = null;

    public void createSplashScreen()
    {
        splashLabel = new JLabel(createImageIcon("splash/splash.jpg", "Splash.accessible_description"));

        if(isApplet() == false)
        {
            splashScreen = new JWindow(getFrame());
            splashScreen.getContentPane().add(splashLabel);
            splashScreen.pack();

            Rectangle screenRect = getFrame().getGraphicsConfiguration().getBounds();

            // Centers the splash on the frame's screen. On a 1920x1080 screen at 0,0, a 600x400
            // splash goes to 660,340.
            splashScreen.setLocation(screenRect.x + screenRect.width/2 - splashScreen.getSize().width/2, screenRect.y + screenRect.height/2- splashScreen.getSize().height/2);
        }
    }

    /**
     * Outside an applet, createSplashScreen must have run and hideSplash must not have, or
     * splashScreen is null.
     */
    public void showSplashScreen()
    {
        if(isApplet() == false)
        {
            splashScreen.setVisible(true);
        }
        else
        {
            this.add(splashLabel, BorderLayout.CENTER);
            this.validate();
            this.repaint();
        }
    }

    /**
     * In an applet the label stays in the panel; only the window case is released.
     */
    public void hideSplash()
    {
        if(isApplet() == false)
        {
            splashScreen.setVisible(false);
            splashScreen = null;
            splashLabel = null;
        }
    }

}
