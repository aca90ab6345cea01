/*
 * Plain holders for one flow task as the server's JSON describes it, all nested under
 * TaskListBean: the task's keys, its images, its attachments, the steps of its approval history,
 * and the product-and-keys pair a helper screen receives. Every class implements Serializable and
 * offers getters only, so values arrive by field name from the JSON reader, and each field name
 * must match the server's key exactly. TaskDataBean is the one type shared with other code: the
 * bill list reads it from the list reply and sends it back unchanged as an entry of an approval
 * request's taskList.
 */
package com.jaltatec.taskcomps.bean;

import java.io.Serializable;

/**
 * The flow-task beans the task screens read from the server's JSON (field names as the server
 * sends them): a task's keys, its images, attachments and approval history.
 */
public class TaskListDataBean implements Serializable {

    /**
     * Carries no fields of its own; it, ImageDataBean, AffixDataBean and HistoryTaskDataBean only
     * group the nested beans, so code names them as TaskListDataBean.TaskListBean.X.
     */
    public static class TaskListBean implements Serializable {

        /** The keys of one task: its flow, node, bill and the unit it runs for. */
        public static class TaskDataBean implements Serializable {
            /**
             * Gson fills these from the bill list reply by name, and BillListViewModel.perform
             * serializes this same object into its taskList, so renaming or removing a field drops
             * that key from both the reply and the request.
             */
            private String FLOW_ID;
            private String NODE_TAG;
            private String OBJ_GUID;
            private String MDL_ID;
            private String BIZ_UNIT;
            private String BIZ_DATE;
            private String BIZ_DJBH;
            private String LOOP_ID;
            private String OP_ID;
            private String TASK_UNIT;
            private String FORM_SERVER;

            public String getFLOW_ID() {
                return FLOW_ID;
            }

            public String getNODE_TAG() {
                return NODE_TAG;
            }

            public String getOBJ_GUID() {
                return OBJ_GUID;
            }

            public String getMDL_ID() {
                return MDL_ID;
            }

            public String getBIZ_UNIT() {
                return BIZ_UNIT;
            }

            public String getBIZ_DATE() {
                return BIZ_DATE;
            }

            public String getBIZ_DJBH() {
                return BIZ_DJBH;
            }

            public String getLOOP_ID() {
                return LOOP_ID;
            }

            public String getOP_ID() {
                return OP_ID;
            }

            public String getTASK_UNIT() {
                return TASK_UNIT;
            }

            public String getFORM_SERVER() {
                return FORM_SERVER;
            }
        }

        public static class ImageDataBean implements Serializable {

            /** One image of a bill. */
            public static class ImageListBean implements Serializable {
                private String F_MC;
                private String F_OBJECTID;
                private String F_GROUPID;
                /**
                 * Read under the lower-case key downloadUrl, unlike the upper-case keys around it,
                 * so the JSON key must be spelled exactly so.
                 */
                private String downloadUrl;

                public String getF_MC() {
                    return F_MC;
                }

                public String getF_OBJECTID() {
                    return F_OBJECTID;
                }

                public String getF_GROUPID() {
                    return F_GROUPID;
                }

                public String getDownloadUrl() {
                    return downloadUrl;
                }
            }
        }

        /**
         * Holds only AffixListBean, as ImageDataBean holds only ImageListBean.
         */
        public static class AffixDataBean implements Serializable {

            /** One attachment of a bill. */
            public static class AffixListBean implements Serializable {
                private String F_NAME;
                private String F_GUID;
                private String downloadUrl;
                private String FDFS_GROUP;
                private String FDFS_NAME;

                public String getF_NAME() {
                    return F_NAME;
                }

                public String getF_GUID() {
                    return F_GUID;
                }

                public String getDownloadUrl() {
                    return downloadUrl;
                }

                public String getFDFS_GROUP() {
                    return FDFS_GROUP;
                }

                public String getFDFS_NAME() {
                    return FDFS_NAME;
                }
            }
        }

        /**
         * Holds only HistoryTaskListBean; every value of a step, times included, stays a String as
         * sent, so no date parsing or ordering happens in these beans.
         */
        public static class HistoryTaskDataBean implements Serializable {

            /** One step of a bill's approval history. */
            public static class HistoryTaskListBean implements Serializable {
                private String RESR_STATUS;
                private String OP_PROC_NAME;
                private String OP_PROC_TIME;
                private String OP_PROC_NOTE;
                private String OP_TIME;
                /**
                 * Spelled as the server's key; changing the spelling here would stop the field
                 * from being filled.
                 */
                private String TAST_TO_USER_PENDING;
                private String RESR_OUT_CAUSE;
                private String NODE_TAG_NAME;
                private String OP_PROC_IMUSER;

                public String getRESR_STATUS() {
                    return RESR_STATUS;
                }

                public String getOP_PROC_NAME() {
                    return OP_PROC_NAME;
                }

                public String getOP_PROC_TIME() {
                    return OP_PROC_TIME;
                }

                public String getOP_PROC_NOTE() {
                    return OP_PROC_NOTE;
                }

                public String getOP_TIME() {
                    return OP_TIME;
                }

                public String getTAST_TO_USER_PENDING() {
                    return TAST_TO_USER_PENDING;
                }

                public String getRESR_OUT_CAUSE() {
                    return RESR_OUT_CAUSE;
                }

                public String getNODE_TAG_NAME() {
                    return NODE_TAG_NAME;
                }

                public String getOP_PROC_IMUSER() {
                    return OP_PROC_IMUSER;
                }
            }
        }

        /** What a screen that helps with a task is handed. */
        public static class ShowClientBean implements Serializable {
            /**
             * The product is kept beside taskData rather than inside it, as
             * BillListViewModel.perform also sends product next to the task keys.
             */
            private String product;
            private TaskDataBean taskData;

            public String getProduct() {
                return product;
            }

            public TaskDataBean getTaskData() {
                return taskData;
            }
        }
    }
}
