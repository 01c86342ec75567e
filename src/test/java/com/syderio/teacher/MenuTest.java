/*
 * Exercises the weekly lesson plan, its photo, the school menu in two layouts, the week menu
 * photos, the meal-photo upload service and the dish picker under Robolectric, against a local
 * SchoolServer answering from a temporary folder. The before step marks a logged-in teacher of
 * class c1 at school s1 in SPUtils; tests add their own SPUtils flags where a screen needs them.
 * Each test writes JSON answers before building a screen or service, then waits with
 * TasksTest.until and Screens.lastRequest for the shown text and for recorded requests. week()
 * builds plan answers, page() finds a pager page by its fragment argument, and mealPhotos() builds
 * upload-service intents.
 */
package com.syderio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.teacher.download.UploadToAliServiceEditMeal;
import com.syderio.teacher.model.bean.UploadDataBean;
import com.syderio.teacher.ui.activity.CookBookForWeekActivity;
import com.syderio.teacher.ui.activity.CookBookShowActivity;
import com.syderio.teacher.ui.activity.CookBookShowDLActivity;
import com.syderio.teacher.ui.activity.FoodMaterialEditMainActivity;
import com.syderio.teacher.ui.activity.LessonPlanMainActivity;
import com.syderio.teacher.ui.activity.PlanForWeekActivity;
import com.syderio.teacher.ui.activity.SelectFoodClassifyMainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SchoolServer;

/** The weekly lesson plan and the school menu (cookbook). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private File dir;
    private SchoolServer server;

    @Before
    public void teacherOfAClass() throws Exception {
        // A subfolder is served, so files that mealPhotos creates with data.newFile land in the
        // folder root next to it, not among the answers.
        dir = data.newFolder("data");
        server = Screens.serve(dir);
        SPUtils.getInstance().put("hasLogined", true);
        SPUtils.getInstance().put("hasClass", true);
        SPUtils.getInstance().put("schoolId", "s1");
        SPUtils.getInstance().put("classId", "c1");
        SPUtils.getInstance().put("className", "大一班");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds seven day objects whose Date days run 14+d (d=0 gives day 14, d=6 day 20). Only d=0
     * gets AmContent and only d=1 gets PmContent; all other days carry just a Date. The comma is
     * prefixed for every day but the first, so the array stays valid JSON. Passing "" still writes
     * the fields, with empty text, which is the empty-week case.
     */
    private static String week(String mondayAm, String tuesdayPm) {
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            days.append(d == 0 ? "" : ",").append("{\"Date\":\"2026-12-").append(14 + d).append("T00:00:00\"")
                    .append(d == 0 ? ",\"AmContent\":\"" + mondayAm + "\"" : "")
                    .append(d == 1 ? ",\"PmContent\":\"" + tuesdayPm + "\"" : "").append("}");
        }
        // Every answer is wrapped in the same code 200 envelope the screens expect.
        return "{\"code\":200,\"data\":[" + days + "]}";
    }

    /** The page of the pager whose "intent_int_index" argument is index. */
    private static View page(androidx.fragment.app.FragmentActivity screen, int index) {
        // Only fragments whose arguments hold intent_int_index can match; the -1 default never
        // equals a real index.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("intent_int_index", -1) == index) {
                return f.getView();
            }
        }
        // Failing here gives a clear test failure instead of a null view further on.
        throw new AssertionError("no page " + index);
    }

    @Test
    public void lessonPlanShowsThisWeekAndSavesAnEdit() throws Exception {
        // One answer serves both week types, so the type=0 and type=1 requests get the same seven
        // days.
        Screens.answer(dir, "api/LessonPlan/GetWeekLessonPlan", week("认识颜色", "户外游戏"));
        LessonPlanMainActivity plan = Robolectric.buildActivity(LessonPlanMainActivity.class).setup().get();
        TasksTest.until(() -> TasksTest.shows(plan, "户外游戏"));
        // The page whose index argument is 1 is the one this test reads, edits and saves.
        View thisWeek = page(plan, 1);
        assertTrue(Screens.find(thisWeek, "认识颜色") != null);
        // The heading is built from the Date field with the time part dropped and the weekday in
        // front.
        assertTrue(Screens.find(thisWeek, "星期一 (2026-12-14)") != null);
        // this week (0) first; once it is shown, next week's page (1) loads
        TasksTest.until(() -> server.requests().stream().anyMatch(r -> r.path.equals("/api/LessonPlan/GetWeekLessonPlan")
                && r.query.equals("classId=c1&type=1")));
        // The first plan request recorded must be the type 0 load.
        assertEquals("classId=c1&type=0", server.requests().stream()
                .filter(r -> r.path.equals("/api/LessonPlan/GetWeekLessonPlan")).findFirst().get().query);

        Screens.tap(thisWeek, "编辑");
        ((EditText) thisWeek.findViewById(R.id.edt_am_01)).setText("认识形状");
        Screens.tap(thisWeek, "保存");

        SchoolServer.Recorded saved = Screens.lastRequest(server, "/api/LessonPlan/EditWeekLessonPlan");
        assertEquals("classId=c1", saved.query);
        // The saved body starts with the first day, date without time, and the edited morning
        // text, so the edit reached the request.
        assertTrue(saved.body, saved.body.startsWith("[{\"Date\":\"2026-12-14\",\"AmContent\":\"认识形状\""));
        // Tuesday's afternoon text was untouched and must be sent back as loaded.
        assertTrue(saved.body, saved.body.contains("\"PmContent\":\"户外游戏\""));
        // Once saved, the page goes back to showing the edit button.
        TasksTest.until(() -> Screens.find(thisWeek, "编辑") != null);
    }

    @Test
    public void theWeeksPlanPhotoIsShownAndDeleted() throws Exception {
        // Formatted the same way as the date parameters the screens send, so the queries below
        // compare exactly.
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        Screens.answer(dir, "api/LessonPlan/GetWeekLessonPlan", week("认识颜色", "户外游戏"));
        // The photo URL points back at the same local server.
        Screens.answer(dir, "api/LessonPlan/GetWeekPlanImage", "{\"code\":200,\"data\":\"" + server.url() + "plan/p1.jpg\"}");
        LessonPlanMainActivity plan = Robolectric.buildActivity(LessonPlanMainActivity.class).setup().get();
        Screens.lastRequest(server, "/api/LessonPlan/GetWeekLessonPlan");
        plan.findViewById(R.id.dfab_plan).performClick();
        // Robolectric records the launch without running it, so the test builds the photo screen
        // itself from the same intent.
        Intent open = shadowOf(plan).getNextStartedActivity();
        assertEquals(PlanForWeekActivity.class.getName(), open.getComponent().getClassName());
        PlanForWeekActivity photo = Robolectric.buildActivity(PlanForWeekActivity.class, open).setup().get();
        // The photo is asked for by class and today's date.
        assertEquals("classId=c1&date=" + today, Screens.lastRequest(server, "/api/LessonPlan/GetWeekPlanImage").query);
        // The photo layout becomes visible only after the image answer was handled.
        TasksTest.until(() -> photo.findViewById(R.id.sv_layout).getVisibility() == View.VISIBLE);

        photo.findViewById(R.id.tv_del).performClick();
        Screens.tap(Screens.waitForDialog("确定删除吗？").getWindow().getDecorView(), "确定");
        SchoolServer.Recorded deleted = Screens.lastRequest(server, "/api/LessonPlan/DeletePlanImage");
        // The delete is an HTTP DELETE carrying only the date, no class.
        assertEquals("DELETE", deleted.method);
        assertEquals("date=" + today, deleted.query);
        // With the photo gone, the upload placeholder is shown again.
        TasksTest.until(() -> photo.findViewById(R.id.iv_upload).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmptyWeekCannotBeCopied() throws Exception {
        Screens.answer(dir, "api/LessonPlan/GetWeekLessonPlan", week("", ""));
        LessonPlanMainActivity plan = Robolectric.buildActivity(LessonPlanMainActivity.class).setup().get();
        Screens.lastRequest(server, "/api/LessonPlan/GetWeekLessonPlan");
        TasksTest.until(() -> TasksTest.shows(plan, "星期一 (2026-12-14)"));
        // Copying is tried on a week whose morning and afternoon texts are all empty.
        page(plan, 1).findViewById(R.id.tv_copy).performClick();
        Screens.waitForDialog("此周数据为空，不能复制");
        // The refusal must happen before any save request.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.equals("/api/LessonPlan/EditWeekLessonPlan")));
    }

    @Test
    public void menuShowsTodaysMealsAndSavesADish() throws Exception {
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // Today has two meals whose dishes come as one comma-joined FoodNames string.
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[{\"Date\":\"" + today + "T00:00:00\","
                + "\"MealFoods\":[{\"MealTypeId\":\"m1\",\"MealTypeName\":\"早餐\",\"FoodNames\":\"小米粥,鸡蛋\"},"
                + "{\"MealTypeId\":\"m2\",\"MealTypeName\":\"午餐\",\"FoodNames\":\"番茄炒蛋,米饭\"}]}]}");
        Screens.answer(dir, "api/Meal/EditMeal", "{\"code\":200,\"data\":true}");
        CookBookShowActivity menu = Robolectric.buildActivity(CookBookShowActivity.class).setup().get();
        TasksTest.until(() -> TasksTest.shows(menu, "番茄炒蛋,米饭"));
        assertTrue(TasksTest.shows(menu, "小米粥,鸡蛋"));
        assertTrue(TasksTest.shows(menu, "午餐"));
        assertTrue(Screens.lastRequest(server, "/api/Meal/GetMealDays").query.contains("date=" + today));

        // The lunch row is reached by going two parents up from its title text, so this depends on
        // how deep the title sits in the row layout.
        View lunch = (View) Screens.find(menu.getWindow().getDecorView(), "午餐").getParent().getParent();
        // Edit mode must be entered before the food-name field and the save button are used.
        lunch.findViewById(R.id.tv_cook_edit).performClick();
        ((EditText) lunch.findViewById(R.id.foodNamesEdit)).setText("番茄炒蛋,米饭,紫菜汤");
        lunch.findViewById(R.id.addButton).performClick();

        SchoolServer.Recorded saved = Screens.lastRequest(server, "/api/Meal/EditMeal");
        assertTrue(saved.query, saved.query.contains("date=" + today));
        assertTrue(saved.query, saved.query.contains("mealTypeId=m2"));
        // The new names go in the query joined by commas, exactly as typed.
        assertTrue(saved.query, saved.query.contains("foodNames=番茄炒蛋,米饭,紫菜汤"));
    }

    @Test
    public void menuShowsTodaysMealsWhenAnotherDayHasNone() throws Exception {
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // Tomorrow is derived from today so the answer carries a second day whose MealFoods is
        // null; the test passes only if today's lunch is still shown.
        String tomorrow = java.time.LocalDate.parse(today).plusDays(1).toString();
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[{\"Date\":\"" + today + "T00:00:00\","
                + "\"MealFoods\":[{\"MealTypeId\":\"m2\",\"MealTypeName\":\"午餐\",\"FoodNames\":\"番茄炒蛋,米饭\"}]},"
                + "{\"Date\":\"" + tomorrow + "T00:00:00\",\"MealFoods\":null}]}");
        CookBookShowActivity menu = Robolectric.buildActivity(CookBookShowActivity.class).setup().get();
        TasksTest.until(() -> TasksTest.shows(menu, "番茄炒蛋,米饭"));
    }

    @Test
    public void weekMenuPhotosOpenFromTheMenuAndOneIsRemoved() throws Exception {
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // No meal days, so the menu opens empty and only the week-photo button is used.
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[]}");
        // Both week photos come in one comma-joined string.
        Screens.answer(dir, "api/Meal/GetWeekImage", "{\"code\":200,\"data\":\"" + server.url() + "menu/w1.jpg,"
                + server.url() + "menu/w2.jpg\"}");
        // OperationType 3 is the value under which deleting goes through; the test with 1 expects
        // a no-permission tip instead.
        SPUtils.getInstance().put("OperationType", 3);
        CookBookShowActivity menu = Robolectric.buildActivity(CookBookShowActivity.class).setup().get();
        Screens.lastRequest(server, "/api/Meal/GetMealDays");
        menu.findViewById(R.id.dfab_week).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(CookBookForWeekActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(today, open.getStringExtra("day"));
        CookBookForWeekActivity week = Robolectric.buildActivity(CookBookForWeekActivity.class, open).setup().get();
        RecyclerView photos = week.findViewById(R.id.rv_list);
        // Two photos plus the add tile give three children.
        TasksTest.until(() -> photos.getAdapter() != null && photos.getChildCount() == 3); // two photos and the add tile
        assertTrue(Screens.lastRequest(server, "/api/Meal/GetWeekImage").query.contains("date=" + today));

        // Removes the first photo, w1.
        photos.getChildAt(0).findViewById(R.id.ll_del).performClick();
        Screens.tap(Screens.waitForDialog("确定删除吗？").getWindow().getDecorView(), "确定");
        SchoolServer.Recorded saved = Screens.lastRequest(server, "/api/Meal/SetWeekImageV2");
        assertEquals("POST", saved.method);
        assertTrue(saved.query, saved.query.contains("date=" + today));
        // What is saved is the remaining list, so imgPath must end with w2 alone.
        assertTrue(saved.query, saved.query.endsWith("imgPath=" + server.url() + "menu/w2.jpg"));
    }

    @Test
    public void aMealWhosePhotosFailToUploadShowsATipThatClosesByItself() throws Exception {
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[]}");
        CookBookShowActivity menu = Robolectric.buildActivity(CookBookShowActivity.class).setup().get();
        Screens.lastRequest(server, "/api/Meal/GetMealDays");
        // The upload service got a photo but no upload slot for it, so it reports the meal as not saved.
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // The photo has no path and the slot list below is empty, which is the situation the
        // comment above describes.
        photos.add(new LocalMedia());
        Bundle extras = new Bundle();
        extras.putSerializable("selectListActivity", photos);
        extras.putSerializable("data", new ArrayList<UploadDataBean>());
        extras.putString("foodNames", "小米粥");
        // Runs the service's start with flags 0 and start id 1 while the menu screen is open.
        Robolectric.buildService(UploadToAliServiceEditMeal.class, new Intent().putExtras(extras)).create().startCommand(0, 1);
        Dialog tip = Screens.waitForDialog("提交失败，请重试");
        // Two seconds of looper time are enough for the failure tip to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tip.isShowing());
        // The failure must not close the menu screen.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aMealEditedWhileAnotherMealsPhotosUploadIsSavedAfterIt() throws Exception {
        Screens.answer(dir, "api/Meal/EditMeal", "{\"code\":200,\"data\":true}");
        // One service instance receives both starts, so the second meal arrives while the first
        // meal's photos are still being handled.
        UploadToAliServiceEditMeal upload = Robolectric.buildService(UploadToAliServiceEditMeal.class).create().get();
        upload.onStartCommand(mealPhotos("m1", "b1", "b2"), 0, 1);
        upload.onStartCommand(mealPhotos("m2", "l1"), 0, 2);
        // Waits until both meals have been saved.
        TasksTest.until(() -> server.requests().stream().filter(r -> r.path.equals("/api/Meal/EditMeal")).count() == 2);
        String saved = server.requests().toString();
        // Each meal's files must list its own upload addresses in order; the trailing space pins
        // the end of the list, so an extra file would fail the match.
        assertTrue(saved, saved.contains("mealTypeId=m1&foodNames=m1&files=https://cv2.media.example/oss/b1.jpg,https://cv2.media.example/oss/b2.jpg "));
        assertTrue(saved, saved.contains("mealTypeId=m2&foodNames=m2&files=https://cv2.media.example/oss/l1.jpg "));
    }

    /** The upload service's start for a meal whose food names are its id, with a photo and upload slot per name. */
    private Intent mealPhotos(String meal, String... names) throws Exception {
        // Each name gives one real, empty file in the temporary folder and one upload slot at the
        // server's oss path with the same name, so photos and slots pair up by position.
        ArrayList<LocalMedia> photos = new ArrayList<>();
        ArrayList<UploadDataBean> slots = new ArrayList<>();
        for (String name : names) {
            LocalMedia photo = new LocalMedia();
            photo.setPath(data.newFile(name + ".jpg").getPath());
            photos.add(photo);
            UploadDataBean slot = new UploadDataBean();
            slot.UploadAddress = server.url() + "oss/" + name + ".jpg";
            slots.add(slot);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("selectListActivity", photos);
        extras.putSerializable("data", slots);
        extras.putString("mealTypeId", meal);
        // The food names equal the meal id so each saved request can be told apart by its query
        // alone.
        extras.putString("foodNames", meal);
        return new Intent().putExtras(extras);
    }

    @Test
    public void onlyTheMenuEditorMayRemoveWeekPhotos() throws Exception {
        Screens.answer(dir, "api/Meal/GetWeekImage", "{\"code\":200,\"data\":\"" + server.url() + "menu/w1.jpg\"}");
        // OperationType 1 is the value under which deleting is refused.
        SPUtils.getInstance().put("OperationType", 1);
        // The day is passed directly since this screen is not opened from the menu here.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CookBookForWeekActivity.class).putExtra("day", "2026-12-16");
        CookBookForWeekActivity week = Robolectric.buildActivity(CookBookForWeekActivity.class, open).setup().get();
        RecyclerView photos = week.findViewById(R.id.rv_list);
        // One photo plus the add tile give two children.
        TasksTest.until(() -> photos.getAdapter() != null && photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.ll_del).performClick();
        Screens.waitForDialog("您没有权限编辑园所食谱，请联系园所");
        // Neither a set nor a delete of week images may be sent after the refusal.
        assertFalse(server.requests().stream()
                .anyMatch(r -> r.path.contains("SetWeekImage") || r.path.contains("DeleteWeekImage")));
    }

    @Test
    public void secondMenuLayoutShowsDishesAndNutritionAndSavesAMeal() throws Exception {
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // This layout reads Foods with ids and per-dish MaterialList amounts instead of a
        // FoodNames string.
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[{\"Date\":\"" + today + "T00:00:00\","
                + "\"MealFoods\":[{\"MealTypeId\":\"m1\",\"MealTypeName\":\"早餐\",\"Foods\":[{\"Id\":\"f1\",\"Name\":\"小米粥\"}]},"
                + "{\"MealTypeId\":\"m2\",\"MealTypeName\":\"午餐\",\"Foods\":[{\"Id\":\"f2\",\"Name\":\"番茄炒蛋\","
                + "\"MaterialList\":[{\"Id\":\"a1\",\"Name\":\"番茄\",\"Phr\":100},{\"Id\":\"a2\",\"Name\":\"鸡蛋\",\"Phr\":50}]}]}]}]}");
        Screens.answer(dir, "api/Meal/GetDayNutrition", "{\"code\":200,\"data\":["
                + "{\"Name\":\"能量(千卡)\",\"IntakeAmount\":\"520\",\"StandardAmount\":\"600\"},"
                + "{\"Name\":\"蛋白质(克)\",\"IntakeAmount\":\"18\",\"StandardAmount\":\"20\"}]}");
        Screens.answer(dir, "api/Meal/EditMealPiontDL", "{\"code\":200,\"data\":true}");
        // MealType 1 is stored before this layout's screen is built.
        SPUtils.getInstance().put("MealType", 1);
        CookBookShowDLActivity menu = Robolectric.buildActivity(CookBookShowDLActivity.class).setup().get();
        // A dish with materials shows as its name followed by each material's name, a space and
        // its Phr in 克, joined by 、 inside parentheses: 番茄 at 100 and 鸡蛋 at 50 give the text
        // below.
        TasksTest.until(() -> TasksTest.shows(menu, "番茄炒蛋(番茄 100克、鸡蛋 50克)"));
        assertTrue(TasksTest.shows(menu, "小米粥"));
        assertTrue(Screens.lastRequest(server, "/api/Meal/GetMealDays").query.contains("date=" + today));
        // Nutrition is asked for by school and today's date, in that order.
        assertEquals("schoolId=s1&date=" + today, Screens.lastRequest(server, "/api/Meal/GetDayNutrition").query);
        TasksTest.until(() -> TasksTest.shows(menu, "蛋白质(克)"));

        View lunch = (View) Screens.find(menu.getWindow().getDecorView(), "午餐").getParent().getParent();
        lunch.findViewById(R.id.tv_cook_edit).performClick();
        Screens.tap(lunch, "番茄炒蛋(番茄 100克、鸡蛋 50克)");
        // The dish editor is opened for a result, so it is read from the started-for-result
        // record.
        Intent dish = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(FoodMaterialEditMainActivity.class.getName(), dish.getComponent().getClassName());
        // In this data the tapped dish is the first in lunch, index 0.
        assertEquals(0, dish.getIntExtra("pos", -1));
        // Lunch is the second meal of the day, index 1.
        assertEquals(1, dish.getIntExtra("position", -1));
        lunch.findViewById(R.id.addButton).performClick();

        SchoolServer.Recorded saved = Screens.lastRequest(server, "/api/Meal/EditMealPiontDL");
        // The save body carries the meal type id, the dish ids and today's date.
        assertTrue(saved.body, saved.body.contains("\"m2\""));
        assertTrue(saved.body, saved.body.contains("\"f2\""));
        assertTrue(saved.body, saved.body.contains(today));
    }

    @Test
    public void aMealTheServerDoesNotSaveShowsABriefTip() throws Exception {
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        Screens.answer(dir, "api/Meal/GetMealDays", "{\"code\":200,\"data\":[{\"Date\":\"" + today + "T00:00:00\","
                + "\"MealFoods\":[{\"MealTypeId\":\"m2\",\"MealTypeName\":\"午餐\",\"Foods\":[{\"Id\":\"f2\",\"Name\":\"番茄炒蛋\"}]}]}]}");
        // A code 200 answer whose data is false means the meal was not saved.
        Screens.answer(dir, "api/Meal/EditMealPiontDL", "{\"code\":200,\"data\":false}");
        SPUtils.getInstance().put("MealType", 1);
        CookBookShowDLActivity menu = Robolectric.buildActivity(CookBookShowDLActivity.class).setup().get();
        TasksTest.until(() -> TasksTest.shows(menu, "番茄炒蛋"));

        View lunch = (View) Screens.find(menu.getWindow().getDecorView(), "午餐").getParent().getParent();
        lunch.findViewById(R.id.tv_cook_edit).performClick();
        lunch.findViewById(R.id.addButton).performClick();
        Screens.lastRequest(server, "/api/Meal/EditMealPiontDL");
        android.app.Dialog tip = Screens.waitForDialog("提交失败，请重试");
        // the tip goes by itself and leaves the menu usable
        TasksTest.until(() -> !tip.isShowing());
    }

    @Test
    public void dishesArePickedByFoodClassAndAMealNeedsOne() throws Exception {
        Screens.answer(dir, "api/Meal/GetFoodClassify", "{\"code\":200,\"data\":[\"主食\",\"汤羹\"]}");
        // The picker starts with an empty dish list for meal position 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectFoodClassifyMainActivity.class)
                .putExtra("data", new ArrayList<>()).putExtra("pos", 1);
        SelectFoodClassifyMainActivity pick = Robolectric.buildActivity(SelectFoodClassifyMainActivity.class, open).setup().get();
        TasksTest.until(() -> TasksTest.shows(pick, "汤羹"));
        assertTrue(TasksTest.shows(pick, "主食"));
        // Submitting with no dish picked must be refused.
        pick.findViewById(R.id.btn_submit).performClick();
        Screens.waitForDialog("请选择菜品");
        // The picker stays open after the refusal.
        assertFalse(pick.isFinishing());
    }
}
