/*
 * Turns server JSON into SDK data. mergeInitJson stores a new init object inside previously saved
 * JSON text. parseCodeList turns one code block's entries into AdInfo objects and records the
 * running total of their probabilities in a per-category AdConfig field. Both swallow JSON errors:
 * the merge returns null, and the parse returns whatever entries were read before the failure.
 */
package com.renvelix.sdk.util;

import java.util.ArrayList;
import java.util.List;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * 更新本地init字段的数据
     *
     * @param ver     init数据
     * @param oldData 旧数据
     * @return 新数据，出错时为 null
     */
    public static String mergeInitJson(String ver, String oldData) {
        JSONObject saveDataJo = null;
        try {
            // An empty string starts a fresh object. Invalid JSON in either argument, or a null
            // oldData, ends in the catch and returns null.
            if (oldData.isEmpty()) {
                saveDataJo = new JSONObject();
            } else {
                saveDataJo = new JSONObject(oldData);
            }
            JSONObject versionJo = new JSONObject(ver);
            // put replaces any existing init key and keeps every other key of the old data.
            saveDataJo.put("init", versionJo);
            Logger.info("saveDataJo = " + saveDataJo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("isChange Exception :" + e.toString());
            return null;
        }

        return saveDataJo.toString();
    }

    /**
     * 解析code数据
     *
     * @param category 分类
     * @param codeJo   数据
     * @return List<AdInfo> 列表
     */
    public static List<AdInfo> parseCodeList(int category, JSONObject codeJo) {
        List<AdInfo> list = new ArrayList<>();
        try {
            // The short keys map to fields: a type, p priority, b title, c url, pr probability, sp
            // score, st status, tms times and iv interval. All are required, and a missing one
            // stops parsing at that entry.
            JSONArray codeJa = codeJo.getJSONArray("code");
            double count = 0;
            for (int a = 0; a < codeJa.length(); a++) {
                AdInfo info = new AdInfo();
                JSONObject ads = codeJa.getJSONObject(a);
                info.setAdType(ads.getInt("a"));
                info.setPriority(ads.getInt("p"));
                info.setTitle(ads.getString("b"));
                if (info.getAdType() == 7 || info.getAdType() == 12) {
                    // 广告类型为7或12时有appKey字段
                    info.setAppKey(ads.getString("ak"));
                }
                info.setUrl(ads.getString("c"));
                info.setProbability(ads.getDouble("pr"));
                info.setScore(ads.getInt("sp"));
                info.setStatus(ads.getInt("st"));
                info.setTimes(ads.getInt("tms"));
                // The code id is read from the enclosing object, so every entry shares it.
                String codeId = codeJo.getString("cid");
                info.setCodeId(codeId);
                info.setInterval(ads.getLong("iv"));
                info.setCategory(category);
                list.add(info);

                // For example, entries with pr 0.3 and 0.5 leave 0.8 in the category's count field
                // after the second entry.
                count += ads.getDouble("pr");

                //查看总概率
                switch (category) {
                    case 1:
                        AdConfig.count1 = count;
                        break;
                    case 2:
                        AdConfig.count2 = count;
                        break;
                    case 3:
                        AdConfig.count3 = count;
                        break;
                    case 5:
                        AdConfig.count5 = count;
                        break;
                    case 7:
                        AdConfig.count7 = count;
                        break;
                    default:
                        break;
                }
            }
            Logger.info("PR = " + count);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("JSONException newDataToObj-" + e.toString());
        }
        return list;
    }
}
