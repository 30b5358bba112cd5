/*
 * Checks that MainTei builds its category list from the server's answer and that group rows switch
 * their marker with MainTei.groupStates. It also checks that a child row opens its link and that,
 * without a stored username, MainTei opens Account.
 */
package ro.obbevia.farmacia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestSupport
{
	@Test
	public void theCategoriesComeFromTheServerAndAChildOpensItsLink()
	{
		// With a full name stored, the greeting uses that name rather than the username.
		store("username", "ana.pop@example.com", "prenumeSiNume", "Ana Pop");
		MainTei tei = Robolectric.setupActivity(MainTei.class);
		finishTasks();
		ExpandableListView list = (ExpandableListView) tei.findViewById(R.id.expandablelist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();

		assertEquals(2, adapter.getGroupCount());
		assertEquals("+ Medicamente", groupText(list, 0));
		assertEquals("+ Mama si copilul", groupText(list, 1));
		assertEquals(3, adapter.getChildrenCount(1));
		assertEquals("Lapte praf", ((TextView) adapter.getChildView(1, 1, false, null, list)).getText().toString());

		// With both groups collapsed, flat position 1 is group 1; clicking it expands the group
		// and records deschis.
		list.performItemClick(null, 1, 1);
		assertEquals("deschis", MainTei.groupStates.get(1));
		assertEquals("- Mama si copilul", groupText(list, 1));
		// With group 1 open, flat positions run group 0, group 1, child 0, child 1, so position 3
		// is the child at index 1, the same row checked above.
		list.performItemClick(null, 3, 0);
		Intent link = shadowOf(tei).getNextStartedActivity();
		assertEquals("https://orders.shop.example/lapte.html", link.getDataString());
		// A second click on the same group collapses it and records inchis.
		list.performItemClick(null, 1, 1);
		assertEquals("inchis", MainTei.groupStates.get(1));
		assertEquals(" Bine ati venit, Ana Pop.", ((TextView) tei.findViewById(R.id.mainTeiTextView1)).getText().toString());
	}

	@Test
	public void withoutAStoredUsernameMainTeiOpensAccount()
	{
		MainTei tei = Robolectric.setupActivity(MainTei.class);
		// With no stored username, MainTei sends the user straight to Account, without any task
		// being run.
		assertEquals(Account.class.getName(), shadowOf(tei).getNextStartedActivity().getComponent().getClassName());
	}

	static String groupText(ExpandableListView list, int group)
	{
		return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)).getText().toString();
	}
}
