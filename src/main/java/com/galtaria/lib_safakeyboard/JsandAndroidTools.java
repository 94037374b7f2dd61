/*
 * Routes keyboard calls that arrive as two JSON objects to one of two managers built over the same
 * WebView. The action object names the manager in "act1" and the operation in "act2", and the args
 * object supplies up to three string arguments, "arg1" to "arg3". exec converts those strings to
 * the types each operation takes and returns the manager's result unchanged, or a single space
 * when no branch returns. "getRandom" is the one operation that no manager handles; it builds an
 * identifier here. destroyAllKb clears the keyboards of both managers.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JsandAndroidTools {

  /**
   * Handles every operation whose act1 is "CWebManager"; it is created once in the constructor and
   * never replaced.
   */
  private CWebManager webManager;
  /**
   * Handles act1 "CwebPopPwdInputManager"; it gets the same Context and WebView as webManager, so
   * both managers act on the same page.
   */
  CwebPopPwdInputManager popPwdInputManager;

  /**
   * Both managers are built eagerly here, so exec and destroyAllKb can use either one without null
   * checks.
   */
  public JsandAndroidTools(Context context, WebView mWebView_content) {
    webManager = new CWebManager(context, mWebView_content);
    popPwdInputManager = new CwebPopPwdInputManager(context, mWebView_content);
  }

  /**
   * 上：方法
   * 下：参数
   */
  public Object exec(JSONObject action,JSONObject args) {
    // Empty strings are the fallbacks. arg1 is read with getString, which throws when the key is
    // missing, so the later reads are skipped and all five values stay empty, act1 and act2
    // included. The call then reaches the final single-space return.
    String keyname_btpwdinput3 = "";
    String keyType_btpwdinput3 = "";
    // arg1 is the first argument of every manager call. arg2 serves as a flag, a number or a
    // string depending on the operation. arg3 is read only by setKeyBoardType, setFinishButton and
    // setKeyBoardBg.
    String maxlength_btpwdinput3 = "";
    String managerName_JsandAndroidTools = "";
    String action_methondName_JsandAndroidTools = "";
    try {
      keyname_btpwdinput3 = args.getString("arg1");
      // optString returns "" for a missing key instead of throwing, so arg2, arg3, act1 and act2
      // may be absent without any error.
      keyType_btpwdinput3 = args.optString("arg2");
      maxlength_btpwdinput3 = args.optString("arg3");
      managerName_JsandAndroidTools = action.optString("act1");
      action_methondName_JsandAndroidTools = action.optString("act2");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Each branch tests act2 first and then act1 with equals; act1 can't be null here because
    // optString substitutes "".
    if ("createKeyBoard".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes" or an
        // empty arg2 all give false.
        return webManager.createKeyBoard(keyname_btpwdinput3 , Boolean.parseBoolean(keyType_btpwdinput3));//创建安全键盘
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.createKeyBoard(keyname_btpwdinput3 , Boolean.parseBoolean(keyType_btpwdinput3));
      }
    } else if ("showWindow".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.showWindow(keyname_btpwdinput3);//显示安全键盘
      }else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return  popPwdInputManager.showWindow(keyname_btpwdinput3);
      }
    } else if ("closeWindow".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.closeWindow(keyname_btpwdinput3);//关闭安全键盘
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.closeWindow(keyname_btpwdinput3);
      }
    } else if ("clear".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.clear(keyname_btpwdinput3);//清除安全键盘
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.clear(keyname_btpwdinput3);
      }
    } else if ("setKeyBoardType".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // arg2 and arg3 must both be decimal integers here. Integer.parseInt throws
        // NumberFormatException for text such as "" or "6.0", and exec doesn't catch it, so it
        // reaches the caller. Example: arg2 "1" and arg3 "6" give setKeyBoardType(name, 1, 6).
        return webManager.setKeyBoardType(keyname_btpwdinput3,Integer.parseInt(keyType_btpwdinput3),Integer.parseInt(maxlength_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    } else if ("destroyKeyBoard".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.destroyKeyBoard(keyname_btpwdinput3);//销毁键盘
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.destroyKeyBoard(keyname_btpwdinput3);//销毁键盘
      }
    } else if ("getEncResult".equals(action_methondName_JsandAndroidTools)) {
      // The try covers only getEncResult, since it is the one call here that declares
      // UnsupportedEncodingException. If that is thrown, the trace is printed and exec falls
      // through to return a single space.
      try {
        if(managerName_JsandAndroidTools.equals("CWebManager")) {
          return webManager.getEncResult(keyname_btpwdinput3);
        } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
          return popPwdInputManager.getEncResult(keyname_btpwdinput3);
        }
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else if ("setpublicKeyDER".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setpublicKeyDER(keyname_btpwdinput3,keyType_btpwdinput3);//设置key
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setpublicKeyDER(keyname_btpwdinput3,keyType_btpwdinput3);
      }
    } else if ("verify".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.verify(keyname_btpwdinput3);//验证输入密码是否符合规则
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.verify(keyname_btpwdinput3);//验证输入密码是否符合规则
      }
    } else if ("getVersion".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.getVersion(keyname_btpwdinput3);//获取键盘版本号
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.getVersion(keyname_btpwdinput3);//获取键盘版本号
      }
    } else if ("getComplexLevel".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.getComplexLevel(keyname_btpwdinput3);//密码强度
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    } else if ("lastError".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.lastError(keyname_btpwdinput3);//错误码
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.lastError(keyname_btpwdinput3);//错误码
      }
    } else if ("setRegex".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setRegex(keyname_btpwdinput3,keyType_btpwdinput3);//设置正则匹配
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setRegex(keyname_btpwdinput3,keyType_btpwdinput3);//设置正则匹配
      }
    } else if ("setDictionaryFilter".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setDictionaryFilter(keyname_btpwdinput3, keyType_btpwdinput3);//设置字典过滤
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setDictionaryFilter(keyname_btpwdinput3, keyType_btpwdinput3);//设置字典过滤
      }
    } else if ("getChecksum".equals(action_methondName_JsandAndroidTools)) {//getChecksum
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // arg2 is parsed with Integer.parseInt before either manager sees it, the same integer
        // rule as setKeyBoardType.
        return webManager.getChecksum(keyname_btpwdinput3,Integer.parseInt(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.getChecksum(keyname_btpwdinput3,Integer.parseInt(keyType_btpwdinput3));
      }
    }else if("setNonce".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setNonce(keyname_btpwdinput3, keyType_btpwdinput3);///setNonce
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setNonce(keyname_btpwdinput3, keyType_btpwdinput3);///setNonce
      }
    } else if("setLicense".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setLicense(keyname_btpwdinput3, keyType_btpwdinput3);
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setLicense(keyname_btpwdinput3, keyType_btpwdinput3);
      }
    } else if("setAlgorithmMode".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // setAlgorithmMode, setMaxLength, setMinLength and setKeyboardBtDownProp all take their
        // number from arg2 the same way.
        return webManager.setAlgorithmMode(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setAlgorithmMode(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      }
    } else if("setMaxLength".equals(action_methondName_JsandAndroidTools)) {///setMaxLength
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setMaxLength(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    } else if("setMinLength".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setMinLength(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    } else if("setKeyboardBtDownProp".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.setKeyboardBtDownProp(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setKeyboardBtDownProp(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3));
      }
    } else if("getKbProtocol".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.getKbProtocol(keyname_btpwdinput3);
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.getKbProtocol(keyname_btpwdinput3);
      }
    } else if("syncKBProtocol".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.syncKBProtocol(keyname_btpwdinput3, keyType_btpwdinput3);
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.syncKBProtocol(keyname_btpwdinput3, keyType_btpwdinput3);
      }
    } else if("setFinishButton".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // setFinishButton mixes types: arg2 becomes an int while arg3 is passed on as the string
        // it arrived as.
        return webManager.setFinishButton(keyname_btpwdinput3, Integer.parseInt(keyType_btpwdinput3), maxlength_btpwdinput3);
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    } else if ("getPwdlength".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return webManager.getPwdlength(keyname_btpwdinput3);//获取输入密码的长度
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.getPwdlength(keyname_btpwdinput3);//获取输入密码的长度
      }
    } else if ("setKeyBoardBg".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // All three arguments go through as strings; this and setFinishButton are the only
        // operations that forward arg3 unparsed.
        return webManager.setKeyBoardBg(keyname_btpwdinput3, keyType_btpwdinput3, maxlength_btpwdinput3);//设置键盘风格
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {

      }
    }else if ("getRandom".equals(action_methondName_JsandAndroidTools)) {
      // getRandom ignores act1 and every arg, and neither manager is involved.
      return createRandomId();
    }
    else if ("setIsopenTuchSund".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        // The touch-sound switch follows the same parseBoolean rule as createKeyBoard.
        return webManager.setIsopenTuchSund(keyname_btpwdinput3, Boolean.parseBoolean(keyType_btpwdinput3));
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setIsopenTuchSund(keyname_btpwdinput3, Boolean.parseBoolean(keyType_btpwdinput3));
      }
    }
    else if ("setTouchMusic".equals(action_methondName_JsandAndroidTools)) {
      if(managerName_JsandAndroidTools.equals("CWebManager")) {
        return  webManager.setTouchMusic(keyname_btpwdinput3, keyType_btpwdinput3);
      } else if(managerName_JsandAndroidTools.equals("CwebPopPwdInputManager")) {
        return popPwdInputManager.setTouchMusic(keyname_btpwdinput3, keyType_btpwdinput3);
      }
    }

    // Reached whenever no branch above returned, for example for an unknown act2, an act1 naming
    // neither manager, or the empty fields left by a missing arg1. Callers then receive a single
    // space rather than null.
    return " ";
  }

  /**
   * 生成一个随机数
   * @return 去掉连字符的随机UUID
   */
  private String createRandomId() {
    // UUID.toString gives 36 characters in an 8-4-4-4-12 hex layout; removing the four hyphens
    // leaves 32 hex characters.
    String uuid = UUID.randomUUID().toString().replace("-", "");
    return uuid;
  }
  /**
   * Clears the pop-up manager's keyboards first and then the WebView manager's, on every call.
   */
  public void destroyAllKb(){
    popPwdInputManager.clearAllKb();
    webManager.clearAllKb();
  }

}
