package com.velvotia.lone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpServer;
import com.velvotia.lone.activity.AddressGuaniliActivity;
import com.velvotia.lone.activity.ChongZhiActivity;
import com.velvotia.lone.activity.MainActivity;
import com.velvotia.lone.activity.MyXixiActivity;
import com.velvotia.lone.utils.SPutil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the shop screens against the local server that ShopTest sets up and checks what each screen
 * shows: home's two activity cards, my center's money figures and menu, the profile page, the
 * address list and the orders pager. Some tests point the app at a different origin or stop the
 * server, to check that a broken or missing answer leaves the screens empty and logs under the tag
 * 失败. Every wait goes through await, which runs the main looper until the answer's effects appear.
 */
public class ShopScreensTest extends ShopTest {

    /**
     * True only when the view's drawable is a BitmapDrawable. A null drawable or any other
     * drawable type gives false.
     */
    private static boolean hasImage(Activity activity, int id) {
        return ((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void homeShowsTheActivitiesFromTheServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both card pictures are bitmaps, then checks the titles and texts that came
        // from the same answer.
        await(() -> hasImage(main, R.id.iv_home_shouchong_tupian) && hasImage(main, R.id.iv_home_bangong_tupian));
        assertEquals("首充有礼", text(main, R.id.tv_home_shouchong_title));
        assertEquals("首次充值满 50 元送 15 元", text(main, R.id.tv_home_shouchong_neirong));
        assertEquals("办公室下午茶", text(main, R.id.tv_home_bangong_title));
        assertEquals("企业团购满 20 杯 8 折", text(main, R.id.tv_home_bangong_neirong));
        // The request log shows both pictures were fetched from the server by their image paths.
        assertTrue(server.requests().contains("/img/act2.png"));
        assertTrue(server.requests().contains("/img/act3.png"));
    }

    @Test
    public void homeKeepsItsLayoutWhenTheAnswerIsBroken() throws Exception {
        // Two bad bodies, each served with status 200. The first is not JSON at all. The second is
        // JSON with status 1 whose act holds only one act_title, nested two levels down.
        String[] answers = {"<html>", "{\"status\":\"1\",\"act\":{\"2\":{\"3\":{\"act_title\":\"首充有礼\"}}}}"};
        for (String answer : answers) {
            // Port 0 lets the system pick a free port, which is read back through getAddress. The
            // loopback address keeps the server local.
            HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            broken.createContext("/", exchange -> {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            broken.start();
            // Points the app's HttpUtils at this server for the activity built next.
            System.setProperty(HttpUtils.ORIGIN_PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort());
            // Clears earlier logs so the wait below sees only this round's 失败 entry.
            ShadowLog.clear();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> logged("失败"));
            // The office card's title stays empty, so nothing from the broken answer was shown.
            assertEquals("", text(main, R.id.tv_home_bangong_title));
            // stop(0) shuts the server down without waiting, before the next round starts a fresh
            // one.
            broken.stop(0);
        }
    }

    @Test
    public void myCenterShowsTheUsersMoneyAndMenu() {
        // myCenter stores user 1001's token, waits until the userid is stored and then switches to
        // the my tab.
        MainActivity main = myCenter();
        await(() -> text(main, R.id.tv_mycenter_jinqian).equals("268.50"));
        // The same answer also stored the userid and phone in SPutil's file.
        assertEquals("1001", SPutil.getString(context, "userid"));
        assertEquals(PHONE, SPutil.getString(context, "phone"));
        // Each figure is shown as the amount, or count, plus its unit, a newline and its label.
        assertEquals("20.00元\n冻结资金", text(main, R.id.tv_mycentet_dongjie));
        assertEquals("35.20元\n收益", text(main, R.id.tv_mycentet_shouyi));
        assertEquals("3个\n红包", text(main, R.id.tv_mycentet_hongbao));
        assertFalse(main.isFinishing());

        ListView menu = main.findViewById(R.id.lv_mycenter_liebiao);
        String[] labels = {"收货地址", "交易明细", "我的客服", "欢迎评分", "加盟合作"};
        for (int i = 0; i < labels.length; i++) {
            // getView with no recycled view builds each row just as the list would.
            View row = menu.getAdapter().getView(i, null, menu);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_mycentet_lv_item_xinxi)).getText());
            assertNotNull(((ImageView) row.findViewById(R.id.iv_mycentet_lv_item_tupian)).getDrawable());
        }
        // Clicking position 4, the last label, toasts that label followed by 点击了.
        menu.performItemClick(menu.getChildAt(4), 4, 0);
        assertEquals("加盟合作点击了", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_mycenter_tixian).performClick();
        assertEquals("提现点击了", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_mycenter_chongzhi).performClick();
        ChongZhiActivity recharge = follow(main, ChongZhiActivity.class);
        // The recharge screen's root holds a single TextView that reads 充值.
        assertEquals("充值", ((TextView) recharge.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).getText());
    }

    @Test
    public void profileShowsTheUserAndOpensAddresses() {
        MainActivity main = myCenter();
        // Tapping the avatar opens the profile page.
        main.findViewById(R.id.iv_mycenter_rentou).performClick();
        MyXixiActivity profile = follow(main, MyXixiActivity.class);
        assertEquals("个人信息", text(profile, R.id.tv_public_title));
        // Index 0 is the left compound drawable, so the phone row's title must have an icon.
        assertNotNull(((TextView) profile.findViewById(R.id.tv_mxx_shouji_title)).getCompoundDrawables()[0]);
        await(() -> hasImage(profile, R.id.iv_mxx_touxiang));
        assertEquals("林小夕", text(profile, R.id.tv_mxx_nicheng_neirong));
        assertEquals("女", text(profile, R.id.tv_mxx_xingbie_neirong));
        assertEquals("1992-03-14", text(profile, R.id.tv_mxx_shengri_neirong));
        assertEquals("xixi@shop.example", text(profile, R.id.tv_mxx_youxiang_neirong));
        assertEquals(PHONE, text(profile, R.id.tv_mxx_shouji_neirong));
        // The profile is requested by both the id and the phone that sign-in stored.
        assertTrue(requested("get_userinfo&user_id=1001&phone=" + PHONE));

        profile.findViewById(R.id.mxx_rl_dizhi).performClick();
        follow(profile, AddressGuaniliActivity.class);
        // Opening the address list also finishes the profile screen.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void addressesListFiveRowsFirstMarked() {
        // Stores the userid directly, because no sign-in happens in this test.
        SPutil.putString(context, "userid", "1001");
        AddressGuaniliActivity addresses = Robolectric.buildActivity(AddressGuaniliActivity.class).setup().get();
        assertEquals("收货地址", text(addresses, R.id.tv_public_title));
        RecyclerView list = addresses.findViewById(R.id.lv_address_list);
        // More than one child means the RecyclerView has laid out rows from the answer.
        await(() -> list.getChildCount() > 1);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(requested("get_address&user_id=1001&flag=0"));
        // Only the first address shows its mark. The others are INVISIBLE, so they still take up
        // space.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_address_list_item_xuanze).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv_address_list_item_xuanze).getVisibility());
        list.getChildAt(1).performClick();
        // Clicking the second row toasts its position, 1.
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        addresses.findViewById(R.id.iv_mxx_back).performClick();
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void addressesStayEmptyWhenTheServerIsDown() {
        // With the server stopped the request fails, so the list never gets an adapter or any
        // rows.
        server.stop();
        AddressGuaniliActivity addresses = Robolectric.buildActivity(AddressGuaniliActivity.class).setup().get();
        await(() -> logged("失败"));
        RecyclerView list = addresses.findViewById(R.id.lv_address_list);
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }

    /**
     * Prepares the orders tab: stores userid 1001, writes the lvflog flag into the file SPutil
     * reads, then checks the orders tab and returns the inner pager.
     */
    private ViewPager orders(boolean lvflog) {
        SPutil.putString(context, "userid", "1001");
        // SPutil has no boolean setter, so the flag is written straight into the same file,
        // config, with the same private mode.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("lvflog", lvflog).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_content_dingdan)).setChecked(true);
        return main.findViewById(R.id.vp_dingdan_content);
    }

    @Test
    public void ordersListFiveRowsWithTheFlag() {
        ViewPager pages = orders(true);
        // The inner pager has four pages, and their titles come from its adapter in this order.
        String[] titles = {"全部", "购买", "充值", "退款/售后"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pages.getAdapter().getPageTitle(i));
        }
        // Waits until the order list has been requested for user 1001, then checks that the first
        // page shows five rows.
        await(() -> requested("get_all_order&user_id=1001"));
        ListView all = pages.getChildAt(0).findViewById(R.id.lv_dingdan_vp_item_list);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(5, all.getAdapter().getCount());
        assertEquals("订单", ((TextView) all.getAdapter().getView(0, null, all)).getText());

        // Jumps to the recharge page without animation. Child order need not match page index, so
        // every child's list is checked for a first row reading 充值订单.
        pages.setCurrentItem(2, false);
        boolean rechargeRows = false;
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.lv_dingdan_vp_item_list);
            rechargeRows |= "充值订单".equals(((TextView) list.getAdapter().getView(0, null, list)).getText());
        }
        assertTrue(rechargeRows);
    }

    @Test
    public void ordersListHiddenWithoutTheFlag() {
        ViewPager pages = orders(false);
        ListView all = pages.getChildAt(0).findViewById(R.id.lv_dingdan_vp_item_list);
        // Without the flag the list is GONE and is never given an adapter.
        assertEquals(View.GONE, all.getVisibility());
        assertNull(all.getAdapter());
    }
}
