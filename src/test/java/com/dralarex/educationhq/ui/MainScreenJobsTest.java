package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: its four tabs, the training guide, the update check and the new-course push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		ConfigDao.getInstance().setFirstUse(false);
		TestSupport.login("zhangsan", "123456");
	}

	@Test
	public void switchBetweenTheFourTabs() throws Exception {
		ConfigDao.getInstance().setFirstTrain(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> "新员工入职讲座".equals(TestSupport.text(main, R.id.tv_author)));

		main.findViewById(R.id.tabtwobg).performClick();
		TestSupport.waitFor(() -> TestSupport.shown(main, R.id.course_list) != null
				&& ((ListView) TestSupport.shown(main, R.id.course_list)).getCount() > 2);
		ListView trainList = (ListView) TestSupport.shown(main, R.id.course_list);
		assertEquals("新员工岗前培训班", ((TrainCourseItemEntity) trainList.getItemAtPosition(1)).getName());

		main.findViewById(R.id.tabthreebg).performClick();
		TestSupport.waitFor(() -> "Java基础入门".equals(TestSupport.text(main, R.id.tv_title)));

		main.findViewById(R.id.tabfourbg).performClick();
		TestSupport.waitFor(() -> "zhangsan".equals(TestSupport.text(main, R.id.tv_name)));
	}
}
