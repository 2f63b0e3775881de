/*
 * Collects cell tower data through a TelephonyManager and reports it as arrays and JSON. The
 * constructor sets up the manager and a phone state listener only when a check on the context
 * passes. Every other method uses the manager, so they need that check to have passed. The lazy
 * getters call j() to refresh state unless flag o is set; h() and b() set o on CDMA phones. GSM
 * data (cell id, area code, neighbours, signal) feeds c() and d(). CDMA data becomes a record of
 * class a, and each such record is appended to list q.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b
{
    /**
     * Table of 14 interned strings built in the static block, used as keys, service names and
     * method names.
     */
    private static final String[] r;

    /**
     * When true, the lazy getters skip the j() refresh and return the values already stored. h()
     * and b() set it on CDMA phones, and access$1100 clears it.
     */
    boolean o;

    /**
     * Signal value paired with the serving cell id as the first pair in d(); nothing in this class
     * assigns it.
     */
    int a_3;
    private int c;
    private int f;
    private boolean d;
    private boolean e;
    private int j;
    private int k;
    private TelephonyManager n;
    private String p;
    private PhoneStateListener h;
    /**
     * Every CDMA record built by h(), b() or j() is appended here; this class never removes
     * entries.
     */
    private ArrayList<a> q = new ArrayList<>();

    /**
     * CDMA system id (m), base station id (b), network id (l), latitude (g), longitude (i); g and
     * i hold degrees when read from CdmaCellLocation.
     */
    private int m;
    private int b;
    private double g;
    private double i;
    private int l;

    // decodes the obfuscated string table
    static
    {
        // Fills the table one slot per pass. Each pass XORs the characters with keys 76, 3, 64,
        // 121, 36 picked by position mod 5 and interns the result. The starting step of -1 stores
        // slot 0 through the default case; steps 0 to 12 then store slots 1 to 13, and step 12
        // publishes the table to r.
        String[] table = new String[14];
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int checked;
            if (length <= 1) {
                checked = 0;
            } else {
                checked = 1;
            }
            while (true) {
                if (checked == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 76;
                                break;
                            case 1:
                                key = 3;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 121;
                                break;
                            default:
                                key = 36;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    checked = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // step records which slot the string just built belongs in, and each case sets
                    // up the next slot's index and step before looping again.
                    switch (step) {
                        case 0:
                            table[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            table[index] = value;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            table[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            table[index] = value;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            table[index] = value;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            table[index] = value;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            table[index] = value;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            table[index] = value;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            table[index] = value;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            table[index] = value;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            table[index] = value;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue outer;
                        case 11:
                            table[index] = value;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue outer;
                        case 12:
                            table[index] = value;
                            r = table;
                            break outer;
                        default:
                            table[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                checked = 0;
            }
        }
    }

    public b(Context context)
    {
        // n and the listener are created only when this check passes. Otherwise n stays null and
        // every method that reads n will fail.
        if (cn.jpush.android.util.a.c(context, r[6])) {
            this.h = new c(this);
            this.n = ((TelephonyManager)context.getSystemService(r[7]));
            // 18 combines PhoneStateListener.LISTEN_CELL_LOCATION (16) and LISTEN_SIGNAL_STRENGTH
            // (2).
            this.n.listen(this.h, 18);
        }
    }

    /**
     * Ignores the value argument: it always clears o and returns false, so the next lazy getter
     * call refreshes through j().
     */
    static boolean access$1100(b collector, boolean value)
    {
        collector.o = false;
        return false;
    }

    /**
     * Reads the current CDMA cell into a record, appends it to q, keeps its text in p and returns
     * that text. It sets o so the lazy getters stop refreshing. It returns null when the phone is
     * not CDMA, the location is not a CdmaCellLocation, or any step throws.
     */
    private String h()
    {
        CellLocation cellLocation = this.n.getCellLocation();
        try {
            String simOperator = this.n.getNetworkOperator();
            int simOperatorLength = simOperator.length();
            // A five-character operator string is split into MCC (first three digits) into j and
            // MNC (last two) into k; any other length leaves them unchanged.
            if (simOperatorLength == 5)
            {
                this.j = Integer.parseInt(simOperator.substring(0, 3));
                this.k = Integer.parseInt(simOperator.substring(3, simOperatorLength));
            }
            // Phone type 2 is TelephonyManager.PHONE_TYPE_CDMA.
            if (this.n.getPhoneType() == 2)
            {
                this.o = true;
                if ((cellLocation instanceof CdmaCellLocation) && (cellLocation != null))
                {
                    CdmaCellLocation local = (CdmaCellLocation)cellLocation;
                    // CDMA base station coordinates come in quarter arc-seconds, so dividing by
                    // 14400 (3600 × 4) gives degrees; for example 1440000 becomes 100.0.
                    this.g = (local.getBaseStationLatitude() / 14400.0D);
                    this.i = (local.getBaseStationLongitude() / 14400.0D);
                    this.m = local.getSystemId();
                    this.b = local.getBaseStationId();
                    this.l = local.getNetworkId();
                    String str1 = "" + this.m;
                    x.d();
                    String str2 = "" + this.b;
                    x.d();
                    String str3 = "" + this.l;
                    x.d();
                    // Field mapping into the record: a = base station id, d = network id, c =
                    // system id, b = the first three operator digits. The string field gets r[8].
                    a cellRecord = new a();
                    cellRecord.a(this.b);
                    cellRecord.d(this.l);
                    cellRecord.c(this.m);
                    cellRecord.b(Integer.parseInt(simOperator.substring(0, 3)));
                    cellRecord.a(r[8]);
                    this.q.add(cellRecord);
                    String str4 = "" + cellRecord.a();
                    x.c();

                    this.p = cellRecord.toString();
                    return this.p;
                }
            }
        }catch (Exception localException){
        }
        return null;
    }

    /**
     * Serving GSM cell id, refreshed through j() unless o is set; 0 means no valid cell.
     */
    private int i()
    {
        if (!this.o) {
            j();
        }
        return this.c;
    }

    /**
     * Re-reads the cell location from scratch. It first clears both type flags, cell id, area
     * code, MCC and MNC, so an unreadable location leaves them all at 0 or false. A GSM location
     * sets e; CDMA data sets d and the CDMA fields. Exceptions are logged through x.j() and leave
     * partial values in place.
     */
    private void j()
    {
        this.e = false;
        this.d = false;
        this.c = 0;
        this.f = 0;
        this.j = 0;
        this.k = 0;
        CellLocation localCellLocation = this.n.getCellLocation();
        if (localCellLocation != null)
        {
            // Phone type 1 is TelephonyManager.PHONE_TYPE_GSM.
            if ((this.n.getPhoneType() == 1) && ((localCellLocation instanceof GsmCellLocation)))
            {
                this.e = true;
                GsmCellLocation localGsmCellLocation = (GsmCellLocation)localCellLocation;
                int cid = localGsmCellLocation.getCid();
                // Cell ids of 0, below 0 or 65535 are treated as invalid, which leaves c and f at
                // 0 and makes i() report no cell.
                if ((cid > 0) && (cid != 65535))
                {
                    this.c = cid;
                    this.f = localGsmCellLocation.getLac();
                }
            }
            try
            {
                String networkOperator = this.n.getNetworkOperator();
                int operatorLength = networkOperator.length();
                if (operatorLength == 5)
                {
                    this.j = Integer.parseInt(networkOperator.substring(0, 3));
                    this.k = Integer.parseInt(networkOperator.substring(3, operatorLength));
                }
                if (this.n.getPhoneType() == 2)
                {
                    if ((localCellLocation instanceof CdmaCellLocation))
                    {
                        if (localCellLocation != null)
                        {
                            CdmaCellLocation local = (CdmaCellLocation)localCellLocation;
                            this.g = (local.getBaseStationLatitude() / 14400.0D);
                            this.i = (local.getBaseStationLongitude() / 14400.0D);
                            this.m = local.getSystemId();
                            this.b = local.getBaseStationId();
                            this.l = local.getNetworkId();
                            String str1 = "" + this.m;
                            x.d();
                            String str2 = "" + this.b;
                            x.d();
                            String str3 = "" + this.l;
                            x.d();
                            a cellRecord = new a();
                            cellRecord.a(this.b);
                            cellRecord.d(this.l);
                            cellRecord.c(this.m);
                            // Unlike h(), the operator prefix is parsed only when at least three
                            // characters exist, so a short operator string still yields a record.
                            if ((networkOperator != null) && (networkOperator.length() >= 3)) {
                                cellRecord.b(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            cellRecord.a(r[8]);
                            this.q.add(cellRecord);
                            String str4 = "" + cellRecord.a();
                            x.c();

                            this.p = cellRecord.toString();
                            this.d = true;
                        }
                    }else
                    {
                        // other CellLocation types are read through reflection
                        Class<?> def = localCellLocation.getClass();
                        Class<?>[] paramsType = new Class[0];
                        // Reached on a CDMA phone whose location is not a CdmaCellLocation. Five
                        // no-argument getters named in r are looked up and invoked, and each
                        // result is cast to Integer, so a missing method or another return type
                        // ends in the catch.
                        Method stationIdGetter = def.getMethod(r[10], paramsType);
                        Method systemIdGetter = def.getMethod(r[13], paramsType);
                        Method networkIdGetter = def.getMethod(r[12], paramsType);
                        Object[] paramsObj = new Object[0];
                        this.b = ((Integer)stationIdGetter.invoke(localCellLocation, paramsObj)).intValue();
                        this.m = ((Integer)systemIdGetter.invoke(localCellLocation, paramsObj)).intValue();
                        this.l = ((Integer)networkIdGetter.invoke(localCellLocation, paramsObj)).intValue();
                        Method latitudeGetter = def.getMethod(r[11], paramsType);
                        Method longitudeGetter = def.getMethod(r[9], paramsType);
                        // These coordinates are stored as returned, without the division by 14400
                        // used in the CdmaCellLocation branch.
                        this.g = ((Integer)latitudeGetter.invoke(localCellLocation, paramsObj)).intValue();
                        this.i = ((Integer)longitudeGetter.invoke(localCellLocation, paramsObj)).intValue();
                        this.d = true;
                    }
                }
            }
            catch (Exception localException)
            {
                x.j();
            }
        }
    }

    /**
     * Base station id; on the first call, or whenever o is false, it is refreshed through j().
     */
    public final int a()
    {
        if (!this.o) {
            j();
        }
        return this.b;
    }

    /**
     * Same CDMA read as h(), but returns the new record as a one-element JSON array (or null from
     * a.b()). Returns null on non-CDMA phones or on any exception.
     */
    public final JSONArray b()
    {
        CellLocation cellLocation = this.n.getCellLocation();
        try {
            String str = this.n.getNetworkOperator();
            int simOperatorLength = str.length();
            if (simOperatorLength == 5)
            {
                this.j = Integer.parseInt(str.substring(0, 3));
                this.k = Integer.parseInt(str.substring(3, simOperatorLength));
            }
            if (this.n.getPhoneType() == 2)
            {
                this.o = true;
                if ((cellLocation instanceof CdmaCellLocation) && (cellLocation != null))
                {
                    CdmaCellLocation local = (CdmaCellLocation)cellLocation;
                    this.g = (local.getBaseStationLatitude() / 14400.0D);
                    this.i = (local.getBaseStationLongitude() / 14400.0D);
                    this.m = local.getSystemId();
                    this.b = local.getBaseStationId();
                    this.l = local.getNetworkId();
                    String str1 = "" + this.m;
                    x.d();
                    String str2 = "" + this.b;
                    x.d();
                    String str3 = "" + this.l;
                    x.d();
                    a cellRecord = new a();
                    cellRecord.a(this.b);
                    cellRecord.d(this.l);
                    cellRecord.c(this.m);
                    cellRecord.b(Integer.parseInt(str.substring(0, 3)));
                    cellRecord.a(r[8]);
                    this.q.add(cellRecord);
                    return cellRecord.b();
                }
            }
        }catch (Exception localException){
        }
        return null;
    }

    public final JSONArray c()
    {
        // Builds up to three JSON objects, each holding a cell id, its signal in dBm, and the
        // shared area code, MCC and MNC. If CDMA data is available, the result is replaced by a
        // single object parsed from h().
        JSONArray jsonArray = new JSONArray();
        int[] cellData = d();
        if (!this.o) {
            j();
        }
        double lac = this.f;
        if (!this.o) {
            j();
        }
        int mcc = this.j;
        if (!this.o) {
            j();
        }
        int mnc = this.k;
        // d() returns fewer than two entries when there is no valid cell or no neighbour list. The
        // fallback pair is then the stored cell id with -60.
        if ((cellData == null) || (cellData.length < 2)) {
            cellData = new int[] { this.c, -60 };
        }
        // cellData holds id/signal pairs, so i steps by 2; i <= 4 caps the output at three pairs
        // (indexes 0, 2, 4).
        for (int i = 0; (i < cellData.length) && (i <= 4); i += 2)
        {
            int asu = cellData[i + 1];
            // Converts ASU to dBm as 2 × asu − 113 for asu 0..31; for example asu 20 gives −73.
            // Anything outside that range, including the −60 fallback, is reported as 0.
            int dbm = (asu >= 0 && asu <= 31) ? asu * 2 - 113 : 0;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(r[2], cellData[i]);
                jsonObject.put(r[4], lac);
                jsonObject.put(r[5], mcc);
                jsonObject.put(r[3], mnc);
                jsonObject.put(r[1], dbm);
                jsonObject.put(r[0], 0);
                jsonArray.put(jsonObject);
            } catch (Exception localException) {
                localException.getMessage();
                x.f();
            }
        }
        // When e() reports CDMA data, the GSM entries built above are discarded. If h() yields
        // text, the array becomes just that record; a JSON parse error keeps the GSM array.
        if (e()) {
            try
            {
                String cdmaCell = h();
                if (cdmaCell != null) {
                    JSONObject jsonObject = new JSONObject(cdmaCell);
                    jsonArray = new JSONArray().put(jsonObject);
                }
            }
            catch (JSONException localJSONException)
            {
            }
        }
        return jsonArray;
    }

    public final int[] d()
    {
        int[] cellData;
        // Without a valid serving cell the result is an empty array.
        if (i() == 0)
        {
            cellData = new int[0];
        }
        else
        {
            List<NeighboringCellInfo> neighbors = this.n.getNeighboringCellInfo();
            if ((neighbors != null) && (neighbors.size() != 0))
            {
                // Room for the serving pair plus one pair per neighbour. Neighbours with invalid
                // ids are skipped and the array is trimmed to count. For example, three neighbours
                // with one id of 65535 give a buffer of 8 and a result of 6 ints.
                int[] buffer = new int[neighbors.size() * 2 + 2];
                buffer[0] = i();
                buffer[1] = this.a_3;
                int count = 2;
                for (NeighboringCellInfo neighbor : neighbors)
                {
                    int cid = neighbor.getCid();
                    if ((cid > 0) && (cid != 65535))
                    {
                        int next = count + 1;
                        buffer[count] = cid;
                        count = next + 1;
                        buffer[next] = neighbor.getRssi();
                    }
                }
                cellData = new int[count];
                System.arraycopy(buffer, 0, cellData, 0, count);
            }
            else
            {
                // With no neighbour list the result is a single int, the serving cell id, which
                // c() treats as too short and replaces.
                cellData = new int[] { i() };
            }
        }
        return cellData;
    }

    /**
     * True when j() stored CDMA cell data.
     */
    public final boolean e()
    {
        if (!this.o) {
            j();
        }
        return this.d;
    }

    /**
     * True when the last j() found a GSM cell location.
     */
    public final boolean f()
    {
        if (!this.o) {
            j();
        }
        return this.e;
    }

    public final float g()
    {
        // On a GSM-only phone d() runs just for its refresh side effect; its result is discarded
        // and the method always returns the same constant.
        if ((!e()) && (f())) {
            d();
        }
        return 1.0653532E09F;
    }
}
