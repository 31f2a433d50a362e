/*
 * Models one notification-centre message. The outer fields are common to every message, while
 * DataBean holds the payload, and which of its fields carry values depends on type. The message
 * and every nested rule bean are Serializable, so a message can be passed whole to another
 * component. remind is the only field with a setter, so marking a message as read changes this
 * object in place without another fetch.
 */
package com.mc.android.maseraticonnect.personal.modle.message;

import java.io.Serializable;
import java.util.List;

/**
 * A message of the notification centre for one car: its type, when it came (epoch ms and as
 * text), whether it is still unread (remind) and what it tells.
 */
public class MessageCenterNotifyResponse implements Serializable {

    /**
     * The only field that names one message, so it is what tells two messages apart when their
     * titles and times match.
     */
    private String uuid;
    /**
     * Selects which DataBean fields to read; it is compared as text, for example "RO" or "IVM",
     * not as an enum.
     */
    private String type;
    private String title;
    private String context;
    /**
     * Use this to sort or compare messages, since stringTimestamp is text and its order need not
     * follow time.
     */
    private long timestamp;
    private String stringTimestamp;
    private boolean remind;
    /**
     * Null when the message carries no payload, so check it before reading any nested field.
     */
    private DataBean data;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStringTimestamp() {
        return stringTimestamp;
    }

    public boolean isRemind() {
        return remind;
    }

    /**
     * Changes the flag only on this object; nothing here reports the change anywhere else.
     */
    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * What a message tells, by type: a remote command and its result (RO, VF), an alert (ALARM,
     * VHA, DA with its rule), data or service running out, an owner certification, a dealer
     * appointment, a PHEV event, an in-vehicle message (IVM: Chinese and English texts and buttons).
     */
    public static class DataBean implements Serializable {
        private String title;
        /**
         * The En fields pair with title and context as the English text of the same message.
         */
        private String titleEn;
        private String context;
        private String contextEn;
        private String notificationId;
        /**
         * command, state and status mirror RemoteResponse: the command sent, the state asked for
         * and how it ended, all as plain strings.
         */
        private String command;
        private String state;
        private String status;
        /**
         * An int that stays 0 when no level is given, so a 0 level cannot be told apart from a
         * missing one.
         */
        private int alarmLevel;
        private String fieldName;
        private String address;
        private String availableStatus;
        /**
         * The appointment status and time stay as received text; nothing here parses the time.
         */
        private String appointmentStatus;
        private String appointmentTime;
        private String dealerName;
        private String dealerAddress;
        private String dealerTel;
        private String serviceDescription;
        private String triggerEvent;
        private int ext;
        /**
         * count, trafficLeft, date and day are all strings, so any numeric or date comparison
         * needs parsing first.
         */
        private String count;
        private String trafficLeft;
        private String date;
        private String day;
        /**
         * The messageCh and messageEn groups run in parallel: each has a title, content, image,
         * url and two buttons. The Tel field next to each button holds the number tied to that
         * button.
         */
        private String messageChTitle;
        private String messageChContent;
        private String messageChImg;
        private String messageChUrl;
        private String messageChButtonA;
        private String messageChButtonATel;
        private String messageChButtonB;
        private String messageChButtonBTel;
        private String messageEnTitle;
        private String messageEnContent;
        private String messageEnImg;
        private String messageEnUrl;
        private String messageEnButtonA;
        private String messageEnButtonATel;
        private String messageEnButtonB;
        private String messageEnButtonBTel;
        /**
         * Each of these four rule beans is null unless the message carries that kind of rule, so
         * check before reading it.
         */
        private GeofenceBean geofence;
        private ValetBean valet;
        private SpeedBean speed;
        private CurfewBean curfew;

        public String getTitle() {
            return title;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getContext() {
            return context;
        }

        public String getContextEn() {
            return contextEn;
        }

        public String getNotificationId() {
            return notificationId;
        }

        public String getCommand() {
            return command;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public int getAlarmLevel() {
            return alarmLevel;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getAddress() {
            return address;
        }

        public String getAvailableStatus() {
            return availableStatus;
        }

        public String getAppointmentStatus() {
            return appointmentStatus;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getDealerName() {
            return dealerName;
        }

        public String getDealerAddress() {
            return dealerAddress;
        }

        public String getDealerTel() {
            return dealerTel;
        }

        public String getServiceDescription() {
            return serviceDescription;
        }

        public String getTriggerEvent() {
            return triggerEvent;
        }

        public int getExt() {
            return ext;
        }

        public String getCount() {
            return count;
        }

        public String getTrafficLeft() {
            return trafficLeft;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getMessageChTitle() {
            return messageChTitle;
        }

        public String getMessageChContent() {
            return messageChContent;
        }

        public String getMessageChImg() {
            return messageChImg;
        }

        public String getMessageChUrl() {
            return messageChUrl;
        }

        public String getMessageChButtonA() {
            return messageChButtonA;
        }

        public String getMessageChButtonATel() {
            return messageChButtonATel;
        }

        public String getMessageChButtonB() {
            return messageChButtonB;
        }

        public String getMessageChButtonBTel() {
            return messageChButtonBTel;
        }

        public String getMessageEnTitle() {
            return messageEnTitle;
        }

        public String getMessageEnContent() {
            return messageEnContent;
        }

        public String getMessageEnImg() {
            return messageEnImg;
        }

        public String getMessageEnUrl() {
            return messageEnUrl;
        }

        public String getMessageEnButtonA() {
            return messageEnButtonA;
        }

        public String getMessageEnButtonATel() {
            return messageEnButtonATel;
        }

        public String getMessageEnButtonB() {
            return messageEnButtonB;
        }

        public String getMessageEnButtonBTel() {
            return messageEnButtonBTel;
        }

        public GeofenceBean getGeofence() {
            return geofence;
        }

        public ValetBean getValet() {
            return valet;
        }

        public SpeedBean getSpeed() {
            return speed;
        }

        public CurfewBean getCurfew() {
            return curfew;
        }


        /**
         * A geofence rule: shape "RADIUS" (radius in km) or a polygon.
         */
        public static class GeofenceBean implements Serializable {
            private String name;
            /**
             * Days are strings whose format is not checked here; the start and end times likewise
             * stay as text.
             */
            private List<String> days;
            private String startTime;
            private String endTime;
            private String shape;
            /**
             * A string, so it must be parsed before any distance arithmetic; for example "2.5"
             * gives 2.5 km.
             */
            private String radius;

            public String getName() {
                return name;
            }

            public List<String> getDays() {
                return days;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getShape() {
                return shape;
            }

            public String getRadius() {
                return radius;
            }
        }

        /**
         * The valet rule: a radius in km.
         */
        public static class ValetBean implements Serializable {
            private String name;
            /**
             * Also a string, like the geofence radius, so parse it before comparing distances.
             */
            private String radius;

            public String getName() {
                return name;
            }

            public String getRadius() {
                return radius;
            }
        }

        /**
         * A speed rule: the limit in km/h.
         */
        public static class SpeedBean implements Serializable {
            private String name;
            private List<String> days;
            private String startTime;
            private String endTime;
            /**
             * An int, so it needs no parsing, unlike the radius fields; 0 means no limit was sent.
             */
            private int thresholdAbsolute;

            public String getName() {
                return name;
            }

            public List<String> getDays() {
                return days;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getThresholdAbsolute() {
                return thresholdAbsolute;
            }
        }

        /**
         * A curfew rule.
         */
        public static class CurfewBean implements Serializable {
            /**
             * Only a named time window on given days; unlike the other rules, it has no place and
             * no limit.
             */
            private String name;
            private List<String> days;
            private String startTime;
            private String endTime;

            public String getName() {
                return name;
            }

            public List<String> getDays() {
                return days;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
