package core2;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ConsoleManager extends JPanel {
    public static ConsoleManager consoleManager;
    public boolean responseRequested = false;
    public boolean[] rsp = new boolean[16];
    public ConsoleCore consoleCore = new ConsoleCore();
    public ConsoleCore.elements[] elementos = new ConsoleCore.elements[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.base_flexibles[] nro_internos = new ConsoleCore.base_flexibles[ConsoleCore.INTERNOS_MAX];
    public ConsoleCore.estados[] prog_internos = new ConsoleCore.estados[ConsoleCore.INTERNOS_MAX];
    private ConsoleSocketClient socketClient;
    public boolean bRequestAgendaIndividual = true;
    public int errorCode = 1;
    ConsoleModule demo0;
    private  JToggleButton[] tblineButton = new JToggleButton[ConsoleCore.EXTERNOS_MAX];
    int[] progRCV = new int[2];

    /**
     * Looks up the internal whose flexible number matches the configuration, and the first match
     * wins. If none matches, the stored base and position keep their old values.
     */
    public void getMiInternoBase() {
        boolean bFound = false;
        int miInternoFlexible = getConfigMiInterno();
        consoleCore.miInternoFlexible = miInternoFlexible;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            if (nro_internos[i].getFlexible() == miInternoFlexible) {
                consoleCore.miInternoBase = nro_internos[i].getBase();
                consoleCore.miInternoPosicion = i;
                bFound = true;
                break;
            }
        }
        // The individual agenda is requested at most once, and only after a match. On Nexo412 and
        // TKX the flag is still cleared, but no request is sent.
        if (bFound && bRequestAgendaIndividual) {
            bRequestAgendaIndividual = false;
            if (!ConsoleCore.bIsNexo412 && !ConsoleCore.bIsNexoTKX)
                requestAgendaIndividual();
        }
    }

    /**
     * Returns the smallest flexible number from 1 to 998, or 999 when there is none.
     */
    public long getLowerBound() {
        boolean bFound = false;
        long miInternoFlexible = 0;
        long rangoInferior = 999;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            miInternoFlexible = nro_internos[i].getFlexible();
            if (miInternoFlexible < rangoInferior && miInternoFlexible > 0) {
                rangoInferior = miInternoFlexible;
            }
        }
        return rangoInferior;
    }

    /**
     * Returns the largest flexible number from 1 to 999, or 0 when there is none. Values above 999
     * are ignored.
     */
    public long getUpperBound() {
        boolean bFound = false;
        long miInternoFlexible = 0;
        long rangoSuperior = 0;
        for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            miInternoFlexible = nro_internos[i].getFlexible();
            if (miInternoFlexible > rangoSuperior && miInternoFlexible <= 999) {
                rangoSuperior = miInternoFlexible;
            }
        }
        return rangoSuperior;
    }

    public void processSortHashtable() {
        SortHashtable myShortFunction = new SortHashtable();
        myShortFunction.putValues(this);
        myShortFunction.sortValues(this);
    }

    /**
     * Bases are reset to array positions 0 to INTERNOS_MAX-1 before the hashtable sort reads this
     * manager.
     */
    public void processSort() {
        int i;
        boolean bFound = false;


        for (i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
            nro_internos[i].setBase(i);
        }
        processSortHashtable();
    }

    public void debugShowBuffer(int buffer_rcv[]) {
        for (int i = 0; i < buffer_rcv.length; i++) {
            System.out.printf("%d>", buffer_rcv[i]);
        }
    }

    public void processTextoAgenda(int[] buffer_rcv) {
        int pos = 3;
        int tipoMensaje = 0;
        int esConfirmado = 0;
        int timeout = 0;
        int repeticion = 0;
        int iconoMensaje = 0;
        int transparente = 0;

        if (buffer_rcv.length < pos + 2) {
            return;
        }

        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String quien;
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {
            quien = elementos[adonde].labelText;

            for (int i = 0; i < length_rcv; i++) {
                texto[i] = (char) buffer_rcv[pos + i];
            }

            strMessage = new String(texto);

            System.out.println("%%deQuien:<" + quien + ">" + "\n" + "strMessage:<" + strMessage + ">");
        }

    }

    public void requestEnviaConfirmacion(int deQuien) {
        byte[] BufSalida = consoleCore.BufSalida;

        int pos = 0;

        int adonde = 1;

        int esConfirmado = 0;
        String quien;

        quien = consoleManager.elementos[deQuien].labelText;

        System.out.println("requestEnviaConfirmacion:<" + quien + "|" + deQuien + ">");

        // The frame is 0xFE, a length byte, command 0xA2, then origin, destination and type. The
        // length byte here is 4, which is the count of bytes after it, and the whole frame is 6
        // bytes.
        BufSalida[pos] = (byte) 0xFE;
        pos++;
        BufSalida[pos] = (byte) (3 + adonde);
        pos++;
        BufSalida[pos] = (byte) 0xA2;
        pos++;
        // origen
        BufSalida[pos] = (byte) deQuien;
        pos++;

        // destino
        BufSalida[pos] = (byte) consoleCore.miInternoPosicion;
        pos++;

        // tipo mensaje
        esConfirmado = 1;
        BufSalida[pos] = (byte) esConfirmado;
        pos++;

        System.out.println("requestEnviaConfirmacion<" + pos + ">");
        showBufferContent(pos);

        //send socket
        socketClient.serverAddress = new String("255.255.255.255");
        socketClient.send(BufSalida, pos);

    }

    public void processMensajeRecibido(int[] buffer_rcv) {
        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        String quien;
        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        // The first three bytes are the header, as in the frames built by
        // requestEnviaConfirmacion. Byte 3 must be the own position and byte 4 a valid elementos
        // index, which here is the sender.
        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {
            String sMensaje = "Sin nombre";
            quien = "" + adonde;

            quien = elementos[adonde].labelText;

            // One char is made per received value, with no charset decoding.
            for (int i = 0; i < length_rcv; i++) {

                texto[i] = (char) buffer_rcv[pos + i];

            }

            strMessage = new String(texto);

            String sTiempo = "" + adonde;
            String timeString = getTimeString();

            sMensaje = quien + " [" + timeString + "]";
            System.out.println("processMensajeRecibido" + "|deQuien:<" + sMensaje + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

            // The confirmation is sent before the tray message is shown.
            requestEnviaConfirmacion(adonde);
            showTextMessageOnSystemTray(sMensaje, strMessage);
        }

    }

    public void processConfirmacionRecibida(int[] buffer_rcv) {
        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        String quien;
        int deQuien; // (int) deQuien que envía los datos (propio interno)
        int adonde; // (int) a quien van dirigidos los datos (línea o interno)

        deQuien = buffer_rcv[pos++];
        adonde = buffer_rcv[pos++];

        int length_rcv = buffer_rcv.length - pos;
        char[] texto = new char[length_rcv];
        String strMessage;

        //si soy yo el destinatario de mensaje?
        if (deQuien == consoleCore.miInternoPosicion && adonde >= 0 && adonde < elementos.length) {

            // abortWFC runs before the text is read, as soon as the packet is accepted.
            abortWFC();

            quien = elementos[adonde].labelText;
            String sTiempo = "" + adonde;


            for (int i = 0; i < length_rcv; i++) {
                texto[i] = (char) buffer_rcv[pos + i];
            }

            strMessage = new String();

            // Only a first payload byte of 1, as sent by requestEnviaConfirmacion, is reported as
            // "Recibido"; anything else leaves the message empty.
            if (length_rcv > 0 && texto[0] == 1) {
                strMessage = "Recibido";
            }

            System.out.println("processConfirmacionRecibida" + "|deQuien:<" + quien + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

            showConfirmationOnSystemTray(quien, strMessage);
        }

    }

    public void processConfirmacionPerdida() {
        int adonde = consoleCore.lastWFC;
        String quien;
        String strMessage;

        strMessage = new String();

        // lastWFC must be a valid elementos index, since it is used unchecked.
        quien = elementos[adonde].labelText;
        String sTiempo = "" + adonde;

        strMessage = "No confirma la recepción\n(Causa: PC apagada, consola inactiva o desactualizada)";

        System.out.println("processConfirmacionPerdida" + "|deQuien:<" + quien + "|" + sTiempo + ">" + "\n" + "strMessage:<" + strMessage + ">");

        showConfirmationOnSystemTray(quien, strMessage);
    }

    public void processNumeroDesvios(int[] buffer_rcv, int extension) {
        int pos = 3;
        int length_rcv = buffer_rcv.length - pos;
        int base;
        int interno_desviado;
        int i;
        int miInternoPosicion = consoleCore.miInternoBase - 100;
        String desviadoa;
        int mybyte = 0x00;

        int i_max = 120;
        int ini = 0;
        int count;

        int j;

        if (ConsoleCore.bIsNexoTKX) {
            if (extension == 0) {
                i_max = 120;
                ini = 0;
                count = i_max;
            } else {
                ini = 120;
                i_max = 144;
                count = 24;
            }
        } else {
            ini = 0;
            i_max = ConsoleCore.INTERNOS_MAX;
            count = i_max;
        }


        System.out.println("_NUM:" + "i_max:" + "|" + i_max + "|" + "INT_MAX:" + ConsoleCore.INTERNOS_MAX + "|" + "extn:" + extension + "|");

        // Only the first byte of each pair is read, and only that byte has to be present. Unlike
        // the DND decoder, the value is kept whole, from 0 to 255, with bit 7 not masked.
        for (i = 0, base = ini; i < count && pos + (i * 2) < buffer_rcv.length; i++, base++) {

            mybyte = buffer_rcv[pos + (i * 2)];
            interno_desviado = mybyte & 0x000000FF;

            prog_internos[base].desviado_a = String.valueOf(interno_desviado & 0x000000FF);

        }

    }

    public void processDndDesvios(int[] buffer_rcv, int extension) {
        int pos = 3;
        int length_rcv = buffer_rcv.length - pos;
        // This return comes before commandInProcess is raised, so the flag keeps its earlier
        // value.
        if (!ConsoleCore.bIsNexo412 && length_rcv == 24) {
            System.out.println("ERROR_PBX_CONFIGURATION3:" + "|" + length_rcv + "|");
            return;
        }

        ConsoleCore.commandInProcess = true;
        String err_str = "";
        boolean en_desvio_inmediato;


        int interno_desviado;

        int miProg;

        int miInternoPosicion = consoleCore.miInternoBase - 100;
        boolean m = false;
        boolean m1 = false;
        boolean m0 = false;

        int i;

        String desviadoa;


        int mybyte = 0x00;


        int i_max = 120;
        int ini = 0;
        int count;

        int j;

        if (ConsoleCore.bIsNexoTKX) {
            if (extension == 0) {
                i_max = 120;
                ini = 0;
                count = i_max;
            } else {
                ini = 120;
                i_max = 144;
                count = 24;
            }
        } else {
            ini = 0;
            i_max = ConsoleCore.INTERNOS_MAX;
            count = i_max;
        }

        // A payload of 240, 192, 48 or 24 bytes is expected, which is 120, 96, 24 or 12 entries.
        // Any other size is only logged, and decoding still goes on.
        if (buffer_rcv.length - pos != 240 && buffer_rcv.length - pos != 192 && buffer_rcv.length - pos != 48 && buffer_rcv.length - pos != 24) {
            System.err.printf("e[processDndDesvios]:Paquete de longitud incorrecta (len:%d)\n", buffer_rcv.length - pos);
        }

        // A negative position means the own base is below 100. The error is shown, but the table
        // is still decoded, and progRCV is then never captured.
        if (miInternoPosicion < 0) {
            errorCode = 23;
            err_str = getErrorText(errorCode);
            err_str += "\n[Interno " + consoleCore.miInternoFlexible + "]";
            System.out.println(err_str);
            showMessageOnSystemTray(err_str);
        }

        System.out.println("_DND:" + "i_max:" + "|" + i_max + "|" + "INT_MAX:" + ConsoleCore.INTERNOS_MAX + "|" + "extn:" + extension + "|");

        // Each entry takes two bytes, and the bound makes sure both exist, so a short packet fills
        // only the leading entries. On a TKX with a nonzero extension, the 24 entries land at
        // indices 120 to 143.
        for (i = 0, j = ini; i < count && pos + (i * 2) + 1 < buffer_rcv.length; i++, j++) {


            mybyte = buffer_rcv[pos + (i * 2)];
            interno_desviado = mybyte & 0x000000FF;


            miProg = buffer_rcv[pos + (i * 2) + 1] & 0x000000FF;


            // bit superior del primer byte y los dos bits inferiores del segundo
            m = (((mybyte & 128) >> 7) == 1);
            m1 = (((miProg & 1) == 1));
            m0 = (((miProg & 2) >> 1) == 1);


            prog_internos[j].prevInfoInterno = prog_internos[j].infoInterno;
            // Both modes yield a value from 0 to 15. The default mode takes bits 3 to 6, so it
            // shares bit 3 with the disa flag below.
            if (!ConsoleCore.PBX.pbxDndAltMode) {
                prog_internos[j].infoInterno = (miProg & 0x78) >> 3;
            } else {
                prog_internos[j].infoInterno = (miProg & 0xF0) >> 4;
            }


            // All three flags clear means no forwarding, and every mode flag is reset. Otherwise
            // m0 wins as do-not-disturb. Without m0, a clear m1 means immediate, and a set m1
            // picks no-answer when m is clear or busy when m is set.
            if (!m0 && !m1 && !m) {
                err_str += "|-V";

                prog_internos[j].desviado = false;
                prog_internos[j].dnd = false;
                prog_internos[j].en_ocupado = false;
                prog_internos[j].no_atendida = false;
                prog_internos[j].inmediato = false;
                prog_internos[j].desviado_a = new String("");
            } else {
                if (!m0) {
                    err_str += "|+V";
                    prog_internos[j].desviado = true;
                }

                if (m0) {
                    err_str += "|+M";
                    prog_internos[j].dnd = true;
                    prog_internos[j].en_ocupado = false;
                    prog_internos[j].no_atendida = false;
                    prog_internos[j].inmediato = false;
                } else {
                    err_str += "|-M";
                    prog_internos[j].dnd = false;
                    if (!m1) {
                        err_str += "|+I";
                        prog_internos[j].en_ocupado = false;
                        prog_internos[j].no_atendida = false;
                        prog_internos[j].inmediato = true;
                    } else {
                        if (!m) {
                            err_str += "|+A";
                            prog_internos[j].en_ocupado = false;
                            prog_internos[j].no_atendida = true;
                            prog_internos[j].inmediato = false;
                        } else {
                            err_str += "|+O";
                            prog_internos[j].en_ocupado = true;
                            prog_internos[j].no_atendida = false;
                            prog_internos[j].inmediato = false;
                        }
                    }
                }
                // Masking with 0x7F drops the m bit, so only the target number remains, from 0 to
                // 127.
                prog_internos[j].desviado_a = String.valueOf((buffer_rcv[pos + (i * 2)]) & 0x7F);
                err_str += "|DA:" + prog_internos[j].desviado_a;
            }
            if (((miProg & 4) >> 2) == 1) {
                prog_internos[j].tono_aviso = true;
                err_str += "|+T";
            } else {
                prog_internos[j].tono_aviso = false;
                err_str += "|-T";
            }

            // The disa bit is inverted: bit 3 set means disa is off.
            if (((miProg & 8) >> 3) == 1) {
                prog_internos[j].disa = false;
                err_str += "|-D";
            } else {
                prog_internos[j].disa = true;
                err_str += "|+D";
            }

            if (j == miInternoPosicion) {
                progRCV[0] = interno_desviado;
                progRCV[1] = miProg;
            }

            //guardamos los dos bytes de prog
            prog_internos[j].progLSB = interno_desviado;
            prog_internos[j].progMSB = miProg;

            //si el item está en las interfases visibles...
            if (j < ConsoleCore.guiInternosEnabled) {
                updateTablePaneElementBase(j);
            }

        }

        // commandInProcess is cleared and rsp[2] raised only after every entry has been stored.
        ConsoleCore.commandInProcess = false;
        responseRequested = true;
        rsp[2] = true;

    }

    public String getDndDesviosInfo(int j) {
        // demo0 must be a ConsoleTablePane, or this cast throws.
        ConsoleTablePane tablePane = (ConsoleTablePane) demo0;

        // Bases start at 100, so subtracting 100 gives the prog_internos index. desviado_a is
        // turned back into a base by adding 100.
        int base = nro_internos[j].getBase() - 100;
        int miInternoPosicion = 0;
        int mybyte = 0x00;

        String err_str = new String("");

        if (prog_internos[base].inmediato==true) {
            int DA = Integer.valueOf(prog_internos[base].desviado_a)+100;
            int j_DA = getIndexFromBase(DA);
            // Column 3 of the table row holds the displayed name.
            String nombre = (String) tablePane.data[j_DA][3];

            err_str += "Desvío inmediato a " + nombre;
        }
        if (prog_internos[base].dnd==true) {
            err_str += "No Molestar";
        }

        return err_str;
    }

    public void processParking(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int length_rcv = buffer_rcv.length - pos;
        int j;
        String nroCallerID = new String();
        String nombreCallerID = new String();
        String msg = new String();
        int lineaEstacionada = buffer_rcv[pos + 1];
        // The line index must fit tblineButton, or the packet is dropped.
        if (lineaEstacionada < 0 || lineaEstacionada >= tblineButton.length) {
            return;
        }

        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {

            if (base == nro_internos[j].getBase()) {
                nombreCallerID = elementos[j].labelText;
                consoleCore.quien_callerid = nombreCallerID;
                nroCallerID = "Int " + nro_internos[j].getFlexible();
                msg = "Línea " + String.valueOf(lineaEstacionada+1) + " estacionada por " + nombreCallerID + "(" + nroCallerID + ")";
                System.out.println(msg);
                break;
            }
        }

        // If no internal matches the base, the tooltip is set to an empty text.
        tblineButton[lineaEstacionada].setToolTipText(msg);

    }

    public void processCallerIDExterno(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int canal;
        int num_pos = 5;
        int num = 0;

        int offset_nombre = 1;
        int nombre = 0;
        boolean esPrivado = false;
        String log_string = new String();

        char[] nro_calledID = new char[17];
        String nroCallerID = new String();
        String nombreCallerID = new String();
        String msg = new String();


        // The byte at pos is the base minus 100. Only packets for the own base are handled; others
        // are traced at level 15 and dropped.
        if (base != consoleCore.miInternoBase) {
            ConsoleCore.TraceInfo.trace(15, "<NetworkTraffic:" + base + ">processCallerIDExterno");
            return;
        }

        canal = buffer_rcv[pos + 1];
        msg = "LLamada por línea " + String.valueOf(canal+1);

        // Digits start at byte 5, with at most 16 of them. Values 0 to 9 become '0' to '9', and
        // the first value above 9 ends the number; 14 in that place marks the caller as private.
        // For example 5,5,1,2,14 gives "5512" and private.
        for (int i = 0; i < 16 && i + num_pos < buffer_rcv.length; i++) {
            nro_calledID[i] = 0;
            if (buffer_rcv[i + num_pos] > 0x09) {
                if (buffer_rcv[i + num_pos] == 14) { //call id privado
                    esPrivado = true;
                }
                break;
            }
            nro_calledID[i] = (char) (buffer_rcv[i + num_pos] + 0x30);
            num = i + 1;
        }
        char[] nro_callerID_ = new char[num];
        for (int i = 0; i < nro_callerID_.length; i++) {
            nro_callerID_[i] = nro_calledID[i];
        }
        nroCallerID = String.valueOf(nro_callerID_);

        System.out.println("nroCallerID:<" + nroCallerID + "><" + num + ">");

        consoleCore.nro_callerid = nroCallerID;

        if (esPrivado) {
            nombreCallerID = "Privado";
        } else {
            System.out.println("##nroCallerID:" + nroCallerID);
            nombreCallerID = searchOnPhoneBook(nroCallerID);
            if(nombreCallerID == null) {
                nombreCallerID = "";
            }
        }

        // The order of these checks matters. An empty name falls back to the number, and an empty
        // number without "Privado" becomes "ID:No disponible". A name still equal to the number
        // marks the caller unknown and clears the name. So an empty number with no name ends as
        // "ID:No disponible" and is not flagged unknown.
        consoleCore.unknownCallerID = false;
        if (nombreCallerID.isEmpty()) {
            nombreCallerID = nroCallerID;
        }

        if (nroCallerID.isEmpty()) {
            if (!nombreCallerID.equals("Privado")) {
                nombreCallerID = "ID:No disponible";
            }
        }
        if (nombreCallerID.equals(nroCallerID)) {
            consoleCore.unknownCallerID = true;
            nombreCallerID = "";
        }

        consoleCore.quien_callerid = nombreCallerID;

        log_string = msg + " " + nombreCallerID;
        setCallerIDInfo(nroCallerID, nombreCallerID, log_string);

        setStatus(log_string + " (" + nroCallerID + ")");
        showNotification(nroCallerID, log_string);
        consoleCore.flagCallerID = false;


    }

    public void processAgendaGeneral(int buffer_rcv[], int orden) {
        int length_rcv = buffer_rcv.length;
        int pos = 3;
        int base;
        int interno_agendado;

        int data_pos = 2;
        int control = 0;
        int tab_init = 0;

        int i, j;

        int[] numero = new int[256];
        int pack2hex = 0x00;
        int mybyte = 0x00;
        int count = 0;

        // Responses are ignored unless agenda processing is switched on.
        if (!consoleCore.bProcessResponseAG) {
            return;
        }

        // The swap loop reads up to index 202 (i reaches 199, plus 1, plus data_pos 2), so 203
        // bytes is the least that can be decoded.
        if (length_rcv < 203) {
            System.out.println("\nrespuesta incompleta");
            return;
        }

        base = buffer_rcv[pos] + 100;

        // Orders 2 and 3 belong to a single internal and are dropped unless they are addressed to
        // the own base.
        if (orden == 2 || orden == 3) {
            if (base != consoleCore.miInternoBase) {
                return;
            }
        }

        System.out.println("##pAG(" + orden + ")");

        //Procesar la respuesta con los números de la agenda
        switch (orden) {
            case 0:
                j = 1;
                control = 26;
                break;
            case 1:
                j = 26;
                control = 51;
                break;
            case 2:
                j = 51;
                control = 76;
                break;
            case 3:
                j = 76;
                control = 101;
                break;
            default:
                j = 1;
                control = 0;
                break;
        }
        // intercambiar los bytes de cada par
        for (i = 1; i < 200; ) {
            numero[pack2hex] = buffer_rcv[i + 1 + data_pos];
            numero[pack2hex + 1] = buffer_rcv[i + data_pos];
            pack2hex += 2;
            i = i + 2;
        }

        // Each order covers 25 entries of 8 bytes, 200 bytes in all. Order 0 fills entries 1 to
        // 25, order 1 fills 26 to 50, order 2 fills 51 to 75 and order 3 fills 76 to 100.
        while (j <= (25 + (orden * 25))) {
            consoleCore.Agenda[j].numero = "";


            for (i = 0; i < 8; i++) {

                mybyte = numero[i + tab_init];

                // Each byte holds two digits, high nibble first. 0 to 9 are digits, 0xB is *, 0xC
                // is # and 0xD is a pause. 0xF ends the number at once, and any other nibble ends
                // it once the low nibble of the same byte has been handled. For example 0x12,0x3F
                // gives "123".
                if ((mybyte & 0xF0) / 16 <= 9) {
                    consoleCore.Agenda[j].numero += (mybyte & 0xF0) / 16;
                } else {
                    if ((mybyte & 0xF0) / 16 == 15) {
                        break;
                    } else {
                        switch ((mybyte & 0xF0) / 16) {
                            case 0xB:
                                consoleCore.Agenda[j].numero += "*";
                                break;
                            case 0xC:
                                consoleCore.Agenda[j].numero += "#";
                                break;
                            case 0xD:
                                consoleCore.Agenda[j].numero += "p";                //Pausa
                                break;
                            default:
                                i = 8;
                                break;
                        }
                    }
                }

                if ((mybyte & 0x0F) <= 9) {
                    consoleCore.Agenda[j].numero += (mybyte & 0x0F);
                } else {
                    if ((mybyte & 0x0F) == 15) {
                        break;
                    } else {
                        switch ((mybyte & 0x0F)) {
                            case 0xB:
                                consoleCore.Agenda[j].numero += "*";
                                break;
                            case 0xC:
                                consoleCore.Agenda[j].numero += "#";
                                break;
                            case 0xD:
                                consoleCore.Agenda[j].numero += "p";                //Pausa
                                break;
                            default:
                                i = 8;
                                break;
                        }
                    }
                }
            }

            j++;
            tab_init += 8;
        }


        if (orden == 4) System.out.println("processAgendaGeneral<" + "orden:" + orden + ">");
        // After the loop, j is one past the last entry: it is 26 only after order 0 and 76 only
        // after order 2.
        if (j == 26) consoleCore.bAgendaGeneralNotFound = false;   //la agenda general fue llenada al menos una vez
        if (j == 76) consoleCore.bAgendaIndividualNotFound = false;   //la agenda individual fue llenada al menos una vez

    }

    public String getDestName(int deQuien) {
        int adonde = deQuien;
        String nombre = "";
        String strNombre = new String();
        String strNumero = new String();
        String line = new String();

        nombre = elementos[adonde].labelText;
        strNombre = "Int " + nro_internos[adonde].getFlexible();

        line = strNombre + "," + nombre;

        return line;

    }

    public void processCallerID(int[] buffer_rcv, int canal) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int origen;
        int buffer_pos = 0;
        int j;
        String nroCallerID;
        String nombreCallerID;
        String msg;

        //Si no se dirige a mi interno base o mi interno extensión, salgo de aquí
        if (base != consoleCore.miInternoBase) {
            ConsoleCore.TraceInfo.trace(15, "<NetworkTraffic:processCallerID|dest:" + base + ">");
            return;
        }
        nombreCallerID = "";
        nroCallerID = "";

        ConsoleCore.TraceInfo.trace(12, "#processCallerID");
        showCameraOnEvent(0);

        origen = buffer_rcv[pos + 1] + 100;
        nroCallerID = "";
        nombreCallerID = "";
        msg = "";

        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {
            if (origen == nro_internos[j].getBase()) {
                nombreCallerID = elementos[j].labelText;
                consoleCore.quien_callerid = nombreCallerID;
                nroCallerID = "Int " + nro_internos[j].getFlexible();
                consoleCore.nro_callerid = nroCallerID;

                msg = "LLamada de " + nombreCallerID;
                // Channel 8 marks a reservation and 9 a plain internal call. Any other value is a
                // line reservation, shown 1-based, and replaces the caller text.
                switch (canal) {
                    case 8:
                        msg += "\n(Reserva)";
                        break;
                    case 9:
                        break;
                    default:
                        msg = "Reserva de línea " + String.valueOf(canal + 1);
                        break;
                }
                break;
            }
        }

        // When no internal has the origin base, the empty strings are still stored and notified.
        setCallerIDInfo(nroCallerID, nombreCallerID, msg);

        setStatus(msg + " (" + nroCallerID + ")");
        showNotification(nroCallerID, msg);
        consoleCore.flagCallerID = false;

    }

    public void setCallerIDInfo(String number, String name, String text) {
        ConsoleCore.CallerID.number = number;
        ConsoleCore.CallerID.name = name;
        ConsoleCore.CallerID.text = text;        //text del último caller id recibido
    }

    /**
     * Returns the root row of the first internal with this base, or 0 when none has it, which
     * cannot be told apart from row 0.
     */
    public int getIndexFromBase(int base) {
        int row = 0;
        boolean bBreak = false;
        int j;

        //recorrer hasta encontrar la base, obtener el rowIndex
        for (j = 0; j < ConsoleCore.INTERNOS_MAX; j++) {
            if (nro_internos[j].getBase() == base) {
                row = ConsoleCore.infoCore[j].rootRowIndex;
                break;
            }
        }
        return row;
    }


    public void processHotelRoomStatus(int[] buffer_rcv) {

        int pos = 3;
        if (buffer_rcv.length < pos + 2) {
            return;
        }
        int base = buffer_rcv[pos] + 100;
        int j;
        boolean isVisible = false;
        boolean bBreak = false;
        int row = pos + 1;
        int intPS = buffer_rcv[pos + 1]; //statuscode
        int iColumnDetail = 3;
        int unused = 0;
        int rowIndex = 0;

        // An unknown base maps to row 0, so the icon of row 0 is updated.
        rowIndex = getIndexFromBase(base);
        System.out.println("#processHotelRoomStatus(" + base + ")=" + intPS + "<" + rowIndex + ">");
        updateTablePaneElementIcon(rowIndex, intPS);

    }

}
