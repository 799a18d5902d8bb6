/*
 * Gives every screen shared plumbing. onCreate caches the AtlandApplication and builds a
 * SwipeBackLayout. onPostCreate attaches that layout once the subclass has set its content view,
 * so a subclass overriding either method must call super. The full-screen picture viewer is added
 * to the decor view only on first use, and it gets the first chance at the back key. Most public
 * methods are click targets for layouts and list rows: they start another activity, or send a
 * request through a service taken from the application and, on success, copy the server's answer
 * onto the bound Topic or User and refresh the views. Some of them also record the new like or
 * follow state in the application's maps.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HomePageListAdapter;
import com.sysavan.atl.atland.adapter.HomePageListAdapterNew1;
import com.sysavan.atl.atland.adapter.HomePageListAdapterNew2;
import com.sysavan.atl.atland.adapter.HotTopicDetailListAdapter;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.MessagePicturesLayout;
import com.sysavan.atl.atland.view.swipebacklayout.SwipeBackLayout;
import com.sysavan.atl.atland.view.swipebacklayout.app.SwipeBackActivityBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ch.ielse.view.imagewatcher.ImageWatcher;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Base of the app's activities: the application, the logged-in user, toasts, window dimming for
 * pop-ups, swipe back, the full-screen picture viewer, and the click handlers that data-bound
 * layouts call.
 */
public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase, MessagePicturesLayout.Callback {

    /**
     * Uses the runtime class, so each subclass gets its own name, e.g. AboutActivity rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Assigned in onCreate, so it is null until super.onCreate has run; every request helper below
     * reaches its services through it.
     */
    public AtlandApplication application;
    private SwipeBackLayout swipeBackLayout;
    /**
     * Stays null until initImageWatcher first runs; onBackPressed checks it before use.
     */
    private ImageWatcher vImageWatcher;

    /**
     * The submit and cancel buttons of the profile edit dialogs.
     */
    public interface ItemEditHandler {
        void onClickSubmit(View view);

        void onClickCancel(View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (AtlandApplication) getApplication();
        // Only built here; attaching waits for onPostCreate, when the subclass's content view
        // exists.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The logged-in user as the "Account" preferences hold it.
     */
    public User loadUserData() {
        // Missing keys fall back to the defaults given here. With nothing stored, userid is 0,
        // mobile and avatar are empty, sex is true, is_auth is false, constellation is -1 and most
        // text fields are null.
        SharedPreferences shared = getSharedPreferences("Account", MODE_PRIVATE);
        User user = new User();
        user.setUserid(shared.getInt("userid", 0));
        user.setMobile(shared.getString("mobile", ""));
        user.setNick_name(shared.getString("nick_name", null));
        user.setAvatar(shared.getString("avatar", ""));
        user.setSex(shared.getBoolean("sex", true));
        user.setSignature(shared.getString("signature", null));
        user.setSchool(shared.getString("school", null));
        user.setScore(shared.getString("score", null));
        user.setBirthday(shared.getString("birthday", null));
        user.setConstellation(shared.getInt("constellation", -1));
        user.setLive_region(shared.getString("live_region", null));
        user.setGrade(shared.getInt("grade", 0));
        user.setGrade_name(shared.getString("grade_name", null));
        user.setDirection(shared.getInt("direction", 0));
        user.setDirection_name(shared.getString("direction_name", null));
        user.setUser_hash(shared.getString("user_hash", null));
        user.setIs_auth(shared.getBoolean("is_auth", false));
        // The list fields are stored as JSON strings. Gson returns null for a null string, so a
        // missing name or logo list yields a null list.
        Gson gson = new Gson();
        String targets = shared.getString("targets", null);
        // The three target lists are parsed only when targets exists. Names or logos stored
        // without targets are ignored.
        if (targets != null) {
            user.setTargets(gson.<List<Integer>>fromJson(targets, new TypeToken<List<Integer>>() {
            }.getType()));
            user.setTarget_names(gson.<List<String>>fromJson(shared.getString("target_names", null), new TypeToken<List<String>>() {
            }.getType()));
            user.setTarget_logos(gson.<List<String>>fromJson(shared.getString("target_logos", null), new TypeToken<List<String>>() {
            }.getType()));
        }
        // Speciality ids and names follow the same rule, keyed on specialities.
        String specialities = shared.getString("specialities", null);
        if (specialities != null) {
            user.setSpecialities(gson.<List<Integer>>fromJson(specialities, new TypeToken<List<Integer>>() {
            }.getType()));
            user.setSpecialities_name(gson.<List<String>>fromJson(shared.getString("specialities_name", null), new TypeToken<List<String>>() {
            }.getType()));
        }
        return user;
    }

    /**
     * Shows the unread count on the main screen's badge; other screens have none.
     */
    public void setAllRed(int count) {
    }

    /**
     * Dims the window behind a pop-up.
     */
    public void lightOff() {
        // Layout params take effect only when set back on the window, hence the read, change,
        // write. Alpha 0.4 dims the whole window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
    }

    public void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // These three delegate to the layout made in onCreate, so none may run before it.
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }

    /**
     * Adds the full-screen picture viewer over this activity's content.
     */
    public void initImageWatcher() {
        // The null check keeps one viewer per activity. Adding it to the decor view places it over
        // the content, so it can cover the whole screen.
        if (vImageWatcher == null) {
            vImageWatcher = new ImageWatcher(this);
            ((ViewGroup) getWindow().getDecorView()).addView(vImageWatcher);
        }
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
        // Makes sure the viewer exists before show. It gets the tapped view, its group and their
        // URLs, in matching order.
        initImageWatcher();
        vImageWatcher.show(imageView, imageGroupList, urlList);
    }

    @Override
    public void onBackPressed() {
        // If the viewer consumes the back key, the activity stays open; only otherwise does back
        // reach the default handling.
        if (vImageWatcher != null && vImageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void to_viewPicture(View v, Picture picture) {
        // Clicks from non-image views, or on pictures without a file, do nothing.
        if (picture != null && picture.getFile() != null && v instanceof ImageView) {
            String file = picture.getFile();
            // A path starting with / is relative to the REST server, e.g. /upload/a.jpg becomes
            // Services.restBaseURL followed by /upload/a.jpg. Anything else is used as given, and
            // the viewer shows just this one picture.
            String url = file.startsWith("/") ? Services.restBaseURL + file : file;
            onThumbPictureClick((ImageView) v, Collections.singletonList((ImageView) v), Collections.singletonList(url));
        }
    }

    public void to_userinfo(View v, Integer userid) {
        // Without an id, no screen is opened.
        if (userid != null) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("userid", (int) userid);
            startActivity(intent);
        }
    }

    public void to_hispost(View v, Integer userid) {
        Intent intent = new Intent(this, TopicListActivity.class);
        intent.putExtra("TopicListType", TopicListActivity.TOPIC_LIST_TYPE_HISPOST);
        // A null id is sent as 0, since casting null to int would throw.
        intent.putExtra("userid", userid == null ? 0 : (int) userid);
        startActivity(intent);
    }

    public void to_hisreview(View v, Integer userid) {
        Intent intent = new Intent(this, TopicListActivity.class);
        intent.putExtra("TopicListType", TopicListActivity.TOPIC_LIST_TYPE_HISREVIEW);
        intent.putExtra("userid", userid == null ? 0 : (int) userid);
        startActivity(intent);
    }

    public void to_institution(View v, Institution institution) {
        Intent intent = new Intent(this, Institution2Activity.class);
        // The next screen gets the favourite flag as well as the id.
        intent.putExtra("Id", institution.getId());
        intent.putExtra("favorited", institution.isFavorited());
        startActivity(intent);
    }

    /**
     * Opens a college's own web page, with its favourite button.
     */
    public void to_college_web(View v, College college) {
        Intent intent = new Intent(this, WebViewUrlActivity.class);
        intent.putExtra("Id", college.getId());
        intent.putExtra("Title", college.getName());
        intent.putExtra("favorited", college.isFavorited());
        startActivity(intent);
    }

    public void open_url(View v, String url) {
        // Null or empty values start nothing.
        if (url != null && !url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void call_telephone(View v, String telephone) {
        if (telephone != null && !telephone.isEmpty()) {
            // ACTION_DIAL only fills the dialer with the number; the user still places the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
        }
    }

    /**
     * Likes or unlikes a topic, and marks the change for the lists that show it.
     */
    public void to_toggleLike(View v, final Topic topic) {
        if (topic == null) {
            return;
        }
        Services.CommunityService service = application.getService(Services.CommunityService.class);
        service.toggleLike(topic).enqueue(application.new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                // A null liked flag in the reply counts as not liked.
                boolean liked = Boolean.TRUE.equals(response.body().getLiked());
                topic.setLiked(liked);
                // The count is moved by one from the local value rather than taken from the reply,
                // e.g. 5 becomes 6 when the reply says liked. notifyChange then refreshes the
                // bound views.
                topic.setLike_count(topic.getLike_count() + (liked ? 1 : -1));
                topic.notifyChange();
                application.setZanMap(topic.getId(), liked);
            }
        });
    }

    /**
     * Offers the actions on a topic: favourite or unfavourite it.
     */
    public void more_topicaction(View v, final Topic topic) {
        if (topic == null) {
            return;
        }
        // Read when the menu opens, so the single item reads 取消收藏 for a favourite topic and 收藏
        // otherwise. The which index is unused because there is only one item.
        final boolean favorited = Boolean.TRUE.equals(topic.getFavorited());
        new AlertDialog.Builder(this)
                .setItems(new String[]{favorited ? "取消收藏" : "收藏"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Services.CommunityService service = application.getService(Services.CommunityService.class);
                        service.toggleFavorite(topic).enqueue(application.new Callback<Topic>() {
                            @Override
                            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                                // The reply's flag is copied as is; a null stays null, and the
                                // toast then reports 已取消收藏.
                                topic.setFavorited(response.body().getFavorited());
                                topic.notifyChange();
                                showShortToast(Boolean.TRUE.equals(topic.getFavorited()) ? "收藏成功" : "已取消收藏");
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Follows or unfollows a user; an ImageView shows the new relationship.
     */
    public void toggleFollow(final View v, final User user) {
        Services.SocialService service = application.getService(Services.SocialService.class);
        service.toggleFollow(user).enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                User body = response.body();
                // Both flags come from the reply rather than being flipped locally.
                user.setFollowed(body.getFollowed());
                user.setRelationship(body.getRelationship());
                user.notifyChange();
                if (v instanceof ImageView && body.getRelationship() != null) {
                    // Relationship 2 shows huxiangguanzhu, 1 shows yiguanzhu, and any other value
                    // shows guanzhu. A null relationship leaves the image as it was.
                    int relationship = body.getRelationship();
                    ((ImageView) v).setImageResource(relationship == 2 ? R.drawable.huxiangguanzhu
                            : relationship == 1 ? R.drawable.yiguanzhu : R.drawable.guanzhu);
                }
                // The map is keyed by user id, so a user without one is left out of it.
                if (user.getUserid() != null) {
                    application.setGuanZhuMapMap(user.getUserid(), Boolean.TRUE.equals(body.getFollowed()));
                }
                showShortToast(Boolean.TRUE.equals(body.getFollowed()) ? "关注成功" : "已取消关注");
            }
        });
    }

    /**
     * Blocks or unblocks a user.
     */
    public void toggleBlock(View v, final User user) {
        Services.SocialService service = application.getService(Services.SocialService.class);
        service.toggleBlock(user).enqueue(application.new Callback<User>() {
            @Override
            public void onResponseSuccess(Call<User> call, Response<User> response) {
                // The blocked flag comes from the reply; the toast treats null as not blocked.
                user.setBlocked(response.body().getBlocked());
                user.notifyChange();
                showShortToast(Boolean.TRUE.equals(user.getBlocked()) ? "已拉黑" : "已取消拉黑");
            }
        });
    }

    /**
     * Likes or unlikes a topic; the icon and the count change at once and then follow the
     * server's answer. The change is marked for the topic lists, which apply it when shown again.
     */
    public void toggle_like(ImageView iv_zan, Topic topic, TextView tv_dianzan) {
        // mark is true, so the change is recorded in the application's map, and the count always
        // shows as a number, even 0.
        likeTopic(iv_zan, topic, tv_dianzan, true, false);
    }

    /**
     * Same arguments and effect as toggle_like, as are toggle_likeb and toggle_likec.
     */
    public void toggle_like2(ImageView iv_zan, Topic topic, TextView tv_dianzan) {
        likeTopic(iv_zan, topic, tv_dianzan, true, false);
    }

    public void toggle_likeb(ImageView iv_zan, Topic topic, TextView tv_dianzan) {
        likeTopic(iv_zan, topic, tv_dianzan, true, false);
    }

    public void toggle_likec(ImageView iv_zan, Topic topic, TextView tv_dianzan) {
        likeTopic(iv_zan, topic, tv_dianzan, true, false);
    }

    /**
     * The same from a row of a home list, which shows "赞" while nobody likes the topic; the list
     * holds the change itself.
     */
    public void toggle_like3(ImageView iv_zan, Topic topic, TextView tv_dianzan) {
        // mark is false, so the application's map is left alone; wordWhenNone shows 赞 instead of
        // 0.
        likeTopic(iv_zan, topic, tv_dianzan, false, true);
    }

    private void likeTopic(final ImageView iv_zan, final Topic topic, final TextView tv_dianzan, final boolean mark, final boolean wordWhenNone) {
        // The new state is the opposite of the current one, with null counted as not liked. For
        // example, a liked topic with 8 likes shows unliked with 7 at once.
        boolean liked = !Boolean.TRUE.equals(topic.getLiked());
        showLike(iv_zan, topic, tv_dianzan, liked, topic.getLike_count() + (liked ? 1 : -1), wordWhenNone);
        Services.CommunityService service = application.getService(Services.CommunityService.class);
        service.toggleLike(topic).enqueue(application.new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                // On success, the server's flag and count replace the guessed ones.
                boolean liked = Boolean.TRUE.equals(response.body().getLiked());
                showLike(iv_zan, topic, tv_dianzan, liked, response.body().getLike_count(), wordWhenNone);
                if (mark) {
                    application.setZanMap(topic.getId(), liked);
                }
            }
        });
    }

    private static void showLike(ImageView iv_zan, Topic topic, TextView tv_dianzan, boolean liked, int count, boolean wordWhenNone) {
        // The state is written to the topic as well as the views, so the next toggle starts from
        // it.
        topic.setLiked(liked);
        topic.setLike_count(count);
        iv_zan.setImageResource(liked ? R.drawable.zan : R.drawable.dianzan);
        // For example, count 0 shows 赞 when wordWhenNone is set and 0 otherwise; count 3 shows 3
        // either way.
        tv_dianzan.setText(count == 0 && wordWhenNone ? "赞" : String.valueOf(count));
    }

    /**
     * Shows a title and an HTML text on a page of their own.
     */
    public void showWebConent(String title, String content) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("WebContent", content);
        startActivity(intent);
    }

    /**
     * Follows or unfollows the author of a topic; the icon shows the new state, as its image or,
     * where the row shows it so, as its background.
     */
    public void putFollowed(final ImageView iv_guanzhu, final Topic topic) {
        followAuthor(topic, new Runnable() {
            @Override
            public void run() {
                // The new icon depends on the flag followAuthor has just stored on the topic.
                int icon = Boolean.TRUE.equals(topic.getFollowed()) ? R.drawable.yiguanzhu : R.drawable.guanzhu;
                // A row that shows its icon as a background has no image drawable, so the icon is
                // put back the same way; otherwise the image is replaced.
                if (iv_guanzhu.getDrawable() == null) {
                    iv_guanzhu.setBackgroundResource(icon);
                } else {
                    iv_guanzhu.setImageResource(icon);
                }
            }
        });
    }

    public void putFollowedb(ImageView iv_guanzhu, Topic topic) {
        putFollowed(iv_guanzhu, topic);
    }

    public void putFollowedc(ImageView iv_guanzhu, Topic topic) {
        putFollowed(iv_guanzhu, topic);
    }

    /**
     * Follows or unfollows the author of a topic of the home list; every row of that author follows.
     */
    public void putFollowedGet(ImageView iv_guanzhu, Topic topic, final HomePageListAdapter adapter) {
        // The tapped icon changes first, then clearListGuanZhu runs with the application.
        followAuthor(topic, followedIcon(iv_guanzhu, topic, new Runnable() {
            @Override
            public void run() {
                adapter.clearListGuanZhu(application);
            }
        }));
    }

    public void putFollowedGet1(ImageView iv_guanzhu, Topic topic, final HomePageListAdapterNew1 adapter) {
        followAuthor(topic, followedIcon(iv_guanzhu, topic, new Runnable() {
            @Override
            public void run() {
                adapter.clearListGuanZhu(application);
            }
        }));
    }

    public void putFollowedGet2(ImageView iv_guanzhu, Topic topic, final HomePageListAdapterNew2 adapter) {
        followAuthor(topic, followedIcon(iv_guanzhu, topic, new Runnable() {
            @Override
            public void run() {
                adapter.clearListGuanZhu(application);
            }
        }));
    }

    /**
     * Overloads putFollowedGet2; the adapter's declared type picks the variant at compile time.
     */
    public void putFollowedGet2(ImageView iv_guanzhu, Topic topic, final HotTopicDetailListAdapter adapter) {
        followAuthor(topic, followedIcon(iv_guanzhu, topic, new Runnable() {
            @Override
            public void run() {
                adapter.clearListGuanZhu(application);
            }
        }));
    }

    /**
     * Builds the callback handed to followAuthor. It runs only after a successful reply, when
     * topic already holds the new flag.
     */
    private Runnable followedIcon(final ImageView iv_guanzhu, final Topic topic, final Runnable then) {
        return new Runnable() {
            @Override
            public void run() {
                iv_guanzhu.setImageResource(Boolean.TRUE.equals(topic.getFollowed()) ? R.drawable.yiguanzhu : R.drawable.guanzhu);
                then.run();
            }
        };
    }

    /**
     * Toggles the follow of a topic's author, keeps the new state on the topic and marks it for
     * the lists, then runs done.
     */
    private void followAuthor(final Topic topic, final Runnable done) {
        TopicPost topicPost = new TopicPost();
        // The request carries only the author's id, taken from topic.getUser() and put in a
        // TopicPost.
        topicPost.setUserid(topic.getUser());
        application.getService(Services.CommunityService.class).putFollowed(topicPost).enqueue(application.new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                // A null followed flag counts as not followed. That value goes to the topic, to
                // the application's map keyed by author id, and to the toast.
                boolean followed = Boolean.TRUE.equals(response.body().getFollowed());
                topic.setFollowed(followed);
                application.setGuanZhuMapMap(topic.getUser(), followed);
                showShortToast(followed ? "关注成功" : "已取消关注");
                // done runs last, after the topic holds the new state, so callbacks can read it.
                done.run();
            }
        });
    }
}
