package com.sysavan.atl.atland.model;

import java.io.Serializable;
import java.util.List;

/**
 * A training institution. The list calls fill the summary fields (name, logo, brief, counts,
 * professions); the detail call also fills teachers, courses, pictures, welfare posts, threads and
 * the counselor to chat with.
 */
public class Institution {
    private int id;
    private String name;
    private String logo;
    private String brief;
    private String address;
    private String telephone;
    private Integer enlist_count;
    private Integer favorited_chount;
    private boolean favorited;
    private List<Course> professions;
    private List<Course> courses;
    private List<Teacher> trainers;
    private List<Picture> albums;
    private List<Picture> student_graceful;
    private List<TeacherBoonsBean> teacher_boons;
    private List<InstitutionThreadsBean> institution_threads;
    private User counselor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBrief() {
        return brief;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public Integer getEnlist_count() {
        return enlist_count;
    }

    public Integer getFavorited_chount() {
        return favorited_chount;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public List<Course> getProfessions() {
        return professions;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<Teacher> getTrainers() {
        return trainers;
    }

    public List<Picture> getAlbums() {
        return albums;
    }

    public List<Picture> getStudent_graceful() {
        return student_graceful;
    }

    public List<TeacherBoonsBean> getTeacher_boons() {
        return teacher_boons;
    }

    public List<InstitutionThreadsBean> getInstitution_threads() {
        return institution_threads;
    }

    /**
     * The user who answers chats for this institution.
     */
    public User getCounselor() {
        return counselor;
    }

    /**
     * A course (or profession) the institution teaches, with its price text.
     */
    public static class Course {
        private Integer id;
        private String name;
        private String price;
        private String brief;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getBrief() {
            return brief;
        }
    }

    /**
     * A teacher of the institution, with the teacher's own album.
     */
    public static class Teacher {
        private int id;
        private String real_name;
        private String title;
        private String avatar;
        private String brief;
        private List<Picture> albums;

        public int getId() {
            return id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBrief() {
            return brief;
        }

        public List<Picture> getAlbums() {
            return albums;
        }
    }

    /**
     * One album or student picture. Serializable because picture lists are passed to the photo
     * page in an intent.
     */
    public static class Picture implements Serializable {
        private String file;

        public String getFile() {
            return file;
        }
    }

    /**
     * A welfare post for teachers, opened as a web page.
     */
    public static class TeacherBoonsBean {
        private String title;
        private String photo;
        private String weburl;

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getWeburl() {
            return weburl;
        }
    }

    /**
     * A thread on the institution's review wall, opened as a web page. Serializable because the
     * thread list is passed to the thread page in an intent.
     */
    public static class InstitutionThreadsBean implements Serializable {
        private String title;
        private String photo;
        private Integer view_count;
        private String date_added;
        private String weburl;

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public Integer getView_count() {
            return view_count;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getWeburl() {
            return weburl;
        }
    }
}
