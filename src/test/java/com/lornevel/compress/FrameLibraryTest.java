package com.lornevel.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonParser;
import com.lornevel.compress.algo.Decompress;
import com.lornevel.compress.base.Trame.SourceBin;
import com.lornevel.compress.to_pda.PdaTrame;
import com.lornevel.compress.to_pda.content.PdaContentMessageAppli;
import com.lornevel.compress.to_pda.trame.PdaTrameProblematiqueNew;
import com.lornevel.compress.to_srv.SrvTrame;
import com.lornevel.compress.to_srv.content.SrvContentMessagePDA;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The frame library shared with the server: both directions, binary and JSON forms. */
public class FrameLibraryTest {

    private static final String MESSAGE_APPLI = "{\"header\":{\"id\":\"1700000000000\",\"imei\":\"356938035643809\","
            + "\"louxor\":\"DEBUG\",\"typeTrame\":\"message_appli\"},\"data\":{\"idMessage\":42,"
            + "\"msg\":\"Patient prêt à 14h, entrée B\",\"idContact\":7,\"urgent\":true,"
            + "\"dh_envoi\":\"2026-12-18T10:15:00.000Z\",\"entrant\":true,\"ancien\":false,\"typeContact\":2}}";

    private static final String MESSAGE_PDA = "{\"header\":{\"id\":\"1700000000001\",\"imei\":\"356938035643809\","
            + "\"louxor\":\"DEBUG\",\"typeTrame\":\"message_pda\"},\"data\":{\"message\":\"Bien reçu, en route\","
            + "\"typeDestinataire\":1,\"DhEnvoi\":\"2026-12-18T10:16:00.000Z\",\"urgent\":false}}";

    @Test
    public void serverToDeviceFrameSurvivesBinaryAndJson() throws Exception {
        PdaTrame fromJson = new PdaTrame(MESSAGE_APPLI.getBytes(StandardCharsets.UTF_8), SourceBin.JSON);
        byte[] binary = fromJson.getData(SourceBin.COMPRESS, 1);
        assertNotEquals('{', binary[0]);

        PdaTrame back = new PdaTrame(binary, SourceBin.COMPRESS);
        assertEquals("message_appli", back.getHeader().getTypeTrame());
        assertEquals("356938035643809", back.getImei());
        PdaContentMessageAppli content = (PdaContentMessageAppli) back.getTrame().getData();
        assertEquals(42, content.getIdMessage());
        assertEquals("Patient prêt à 14h, entrée B", content.getMsg());
        assertEquals(7, content.getIdContact());
        assertEquals(JsonParser.parseString(new String(fromJson.getData(SourceBin.JSON, 1), StandardCharsets.UTF_8)),
                JsonParser.parseString(new String(back.getData(SourceBin.JSON, 1), StandardCharsets.UTF_8)));
    }

    @Test
    public void deviceToServerFrameSurvivesBinaryAndJson() throws Exception {
        SrvTrame fromJson = new SrvTrame(MESSAGE_PDA.getBytes(StandardCharsets.UTF_8), SourceBin.JSON);
        SrvTrame back = new SrvTrame(fromJson.getData(SourceBin.COMPRESS, 1), SourceBin.COMPRESS);
        SrvContentMessagePDA content = (SrvContentMessagePDA) back.getTrame().getData();
        assertEquals("message_pda", back.getHeader().getTypeTrame());
        assertEquals("Bien reçu, en route", content.getMessage());
        assertEquals(1, content.getTypeDestinataire());
        assertEquals(JsonParser.parseString(MESSAGE_PDA).getAsJsonObject().get("data"),
                JsonParser.parseString(new String(back.getData(SourceBin.JSON, 1), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("data"));
    }

    @Test
    public void problemFrameMapsToItsTrameClass() throws Exception {
        String json = "{\"header\":{\"id\":\"1700000000002\",\"imei\":\"356938035643809\",\"louxor\":\"DEBUG\","
                + "\"typeTrame\":\"pbmatique_new\"},\"data\":{}}";
        PdaTrame frame = new PdaTrame(json.getBytes(StandardCharsets.UTF_8), SourceBin.JSON);
        assertEquals(PdaTrameProblematiqueNew.class, frame.getTrame().getClass());
    }

    @Test
    public void truncatedBinaryFrameIsRefused() throws Exception {
        byte[] binary = new PdaTrame(MESSAGE_APPLI.getBytes(StandardCharsets.UTF_8), SourceBin.JSON)
                .getData(SourceBin.COMPRESS, 1);
        byte[] cut = Arrays.copyOf(binary, binary.length - 10);
        Throwable refused = assertThrows(Exception.class, () -> new PdaTrame(cut, SourceBin.COMPRESS));
        while (refused.getCause() != null) {
            refused = refused.getCause();
        }
        assertEquals(Decompress.FinDataException.class, refused.getClass());
    }
}
