/*
 * Request with a title, text content and one Imgs string; the class comment's example joins
 * several image paths with commas inside that string. The fields are public, so either constructor
 * or direct assignment can fill them.
 */
package com.syderio.teacher.model.request;

public class AddPatrolRecordRequest {
    /**
     * Title : 北京市中心城
     * Content : 测试内容
     * Imgs : 2404c8369ffb4efbbdc93b6fbbf12128/41a6cb3d161c475498c55cc66ab2944f.jpg,2404c8369ffb4efbbdc93b6fbbf12128/516621c9e8c94f74b7365c1c57d57e2f.jpg,2404c8369ffb4efbbdc93b6fbbf12128/874471aefadb4d6f8c1bd999fb010bff.jpg,2404c8369ffb4efbbdc93b6fbbf12128/ccb809d4d9fc4d2ca2119b5aee753160.jpg,2404c8369ffb4efbbdc93b6fbbf12128/00f46f1b3c164846aa2897ef37536e88.jpg
     */
    public String Title;
    public String Content;
    public String Imgs;

    public AddPatrolRecordRequest() {
    }

    public AddPatrolRecordRequest(String title, String content, String imgs) {
        Title = title;
        Content = content;
        Imgs = imgs;
    }
}
