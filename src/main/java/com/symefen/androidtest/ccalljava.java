/*
 * Routes string commands to the engine activity and answers each with a float, which is 0 for
 * commands that have no reply. Screen size is cached by setW and setH, which engine.onCreate
 * calls. For createbanad and banadh, the work is posted to the UI thread. The calling thread then
 * polls a volatile flag until setret, called from that UI work, stores the reply.
 */
package com.symefen.androidtest;

import android.util.Log;

public class ccalljava {

    /**
     * Set in engine.onCreate and cleared in onDestroy; every ad command dereferences it.
     */
    public static engine sActivity = null;

    private static float screenWidth = 0;
    private static float screenHeight = 0;
    private static float m_ret = 0.0f;
    /**
     * Volatile so the polling loops see the UI thread's write from setret.
     */
    private static volatile boolean m_waiting = false;

    /**
     * ps1 carries text or an ad id, ps2 an int (ad type or banner index), ps4 and ps5 a position;
     * commands not listed here return 0.
     */
    public static float callJni(String cmd,String ps1,int ps2,int ps3,float ps4,float ps5)
    {
        if("print".equals(cmd))
        {
            Log.d("JavaReceiver", "androidlog:"+ps1);
            return 0.0f;
        }
        else if("screenwidth".equals(cmd))
        {
            return screenWidth;
        }
        else if("screenheight".equals(cmd))
        {
            return screenHeight;
        }
        else if("setadappid".equals(cmd))
        {
            sActivity.SetAdAppID(ps1);
        }
        else if("createintad".equals(cmd))
        {
            sActivity.CreateIntAd(ps1);
        }
        else if("displayintad".equals(cmd))
        {
            sActivity.DisplayIntAd();
        } else if ("createbanad".equals(cmd)) {
            // Set before posting so that setret from the UI thread, which clears it, ends the wait
            // below, and so that its reply is not overwritten.
            m_waiting = true;
            m_ret = 0.0f;
            sActivity.CreateBanAd(ps1,ps2,ps4,ps5);
            int wait = 0;
            // wait up to 5 seconds for the UI thread to report the result via setret
            while (m_waiting == true && wait<50)
            {
                wait++;
                try{Thread.sleep(100);} catch(InterruptedException e){e.printStackTrace();}
            }
            // Either the banner's list index from setret or, if no reply came within 50 polls, the
            // 0.0f set above.
            return m_ret;
        } else if("setbanadpos".equals(cmd)) {
            sActivity.SetBanAdPos(ps2,ps4,ps5);
        } else if("banadh".equals(cmd)) {
            // Same handshake as createbanad, with the banner's ad-size height as the reply.
            m_waiting = true;
            m_ret = 0.0f;
            sActivity.banadh(ps2);
            int wait = 0;
            while (m_waiting == true && wait<50)
            {
                wait++;
                try{Thread.sleep(100);} catch(InterruptedException e){e.printStackTrace();}
            }
            return m_ret;
        }

        return 0.0f;
    }

    public static void setW(float w)
    {
        screenWidth = w;
    }

    public static void setH(float h)
    {
        screenHeight = h;
    }

    /**
     * m_ret is written before the flag is cleared, so a poller that reads false also sees the new
     * value.
     */
    public static synchronized void setret(float r)
    {
        m_ret = r;
        m_waiting = false;
    }

}
